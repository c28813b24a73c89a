/*
 * Declares what the player needs from a codec, shaped after MediaCodec's buffer cycle. Callers
 * dequeue an input index, fill its buffer and queue it, either plain or with BufferCrypto for
 * encrypted samples. They then dequeue, read and release output indices, optionally giving a
 * render time. The other members cover flush and release, frame-rendered callbacks, output surface
 * changes and codec parameters.
 */
package app.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import app.decoder.BufferCrypto;
import app.render.FrameListener;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface CodecAdapter {
    int dequeueInputIndex();

    int dequeueOutputIndex(MediaCodec.BufferInfo info);

    MediaFormat getOutputFormat();

    ByteBuffer getInputBuffer(int i);

    ByteBuffer getOutputBuffer(int i);

    void queueInput(int index, int size, long timeUs, int flags);

    void queueSecureInput(int index, BufferCrypto crypto, long timeUs, int flags);

    void releaseOutput(int index);

    /**
     * The render time comes before the index, the reverse of queueInput's index-first order.
     */
    void releaseOutputWithTimestamp(long renderTimeNs, int index);

    void flush();

    void release();

    /**
     * FrameRenderedBridge shows the pattern: it passes the adapter, not the raw codec, on to the
     * FrameListener.
     */
    void setFrameRenderedListener(FrameListener l, Handler h);

    void setOutputSurface(Surface s);

    void detachOutputSurface();

    void setParameters(Bundle b);

    void setScalingMode(int mode);

    void subscribeVendorParameters(ArrayList names);

    void unsubscribeVendorParameters(ArrayList names);
}
