/*
 * Told when a frame has been rendered, with the codec adapter and the two times that
 * FrameRenderedBridge passes through from MediaCodec.
 */
package app.render;

import app.codec.CodecAdapter;

public interface FrameListener {
    void onFrameRendered(CodecAdapter codec, long presentationTimeUs, long nanoTime);
}
