/*
 * Relays MediaCodec frame-rendered callbacks to a FrameListener, putting the TaggedWrapper adapter
 * in place of the codec so the listener sees only the adapter type.
 */
package app.codec;

import android.media.MediaCodec;
import app.render.FrameListener;
import app.tagged.TaggedWrapper;

// kind 1: forwards the codec's frame-rendered callback with the adapter in place of the codec.
public class FrameRenderedBridge implements MediaCodec.OnFrameRenderedListener {
    public final TaggedWrapper adapter;
    public final FrameListener listener;
    public final int kind;

    public FrameRenderedBridge(TaggedWrapper adapter, FrameListener listener, int kind) {
        this.adapter = adapter;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // Any kind other than 1 drops the callback silently, and the codec argument is never used.
        if (kind == 1) listener.onFrameRendered(adapter, presentationTimeUs, nanoTime);
    }
}
