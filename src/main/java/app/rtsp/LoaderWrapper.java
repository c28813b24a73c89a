/*
 * Wires one RTSP track for loading: a new SampleBuffer, a Loader, and a LoadInfo whose
 * DataLoadable writes to a TaggedWrapper that joins that buffer with the period.
 * RtspPeriod.maybeFinishPrepare reads the buffer's format to decide whether the period is ready.
 */
package app.rtsp;

import app.source.SampleBuffer;
import app.tagged.TaggedWrapper;
import app.upstream.Loader;
import java.io.InputStream;
import java.util.function.IntFunction;

public final class LoaderWrapper {
    public final SampleBuffer sampleBuffer = new SampleBuffer();
    public final LoadInfo loadInfo;
    public final Loader loader = new Loader();

    public LoaderWrapper(RtspPeriod period, MediaTrack track, int trackId, IntFunction<InputStream> channelFactory) {
        // tag 23: RTSP track output
        loadInfo = new LoadInfo(track, trackId, new DataLoadable(trackId, track, new TaggedWrapper(sampleBuffer, period, 23), channelFactory));
    }
}
