/*
 * Loads one RTSP track. load picks a track sink from the track's MIME type, gives it the format
 * and signals the extractor sink. It then copies the channel's stream into the sink in chunks of
 * up to 4096 bytes until end of stream. try-with-resources closes the stream even when a read
 * fails.
 */
package app.rtsp;

import android.media.MediaFormat;
import app.extractor.ExtractorSink;
import app.extractor.TrackSink;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.IntFunction;

public final class DataLoadable {
    public final int trackId;
    public final MediaTrack track;
    public final ExtractorSink output;
    public final IntFunction<InputStream> channelFactory;

    public DataLoadable(int trackId, MediaTrack track, ExtractorSink output, IntFunction<InputStream> channelFactory) {
        this.trackId = trackId;
        this.track = track;
        this.output = output;
        this.channelFactory = channelFactory;
    }

    // The channel's bytes go to the sample buffer as they come (no RTP depacketizing).
    public void load() throws IOException {
        // A MIME starting with video/ asks for type 2 and any other asks for type 1. MediaTrack
        // always sets a MIME, at worst an empty one, which gets type 1.
        TrackSink sink = output.getTrackOutput(trackId, track.format.getString(MediaFormat.KEY_MIME).startsWith("video/") ? 2 : 1);
        sink.format(track.format);
        // Runs once per load, after the format is set and before any sample bytes arrive.
        output.postUpdate();
        try (InputStream in = channelFactory.apply(trackId)) {
            byte[] buf = new byte[4096];
            // Each read's byte count is passed on as it is, so a short read simply gives a smaller
            // chunk.
            for (int n; (n = in.read(buf)) != -1; ) {
                sink.sampleData(buf, 0, n);
            }
        }
    }
}
