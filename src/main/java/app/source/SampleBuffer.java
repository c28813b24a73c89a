/*
 * Stores one track's format and sample bytes in memory. format is volatile so another thread, such
 * as one running RtspPeriod.maybeFinishPrepare, sees it once set. sampleData appends to data under
 * the object's lock.
 */
package app.source;

import android.media.MediaFormat;
import app.extractor.TrackSink;
import java.io.ByteArrayOutputStream;

public final class SampleBuffer implements TrackSink {
    public volatile MediaFormat format;
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();

    @Override
    public void format(MediaFormat format) {
        this.format = format;
    }

    @Override
    public synchronized void sampleData(byte[] b, int offset, int length) {
        data.write(b, offset, length);
    }
}
