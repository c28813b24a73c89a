/*
 * Bridges raw ByteBuffer replies and typed callbacks, with kind choosing the direction each
 * instance serves. For kinds 0 and 1, reply decodes bytes with the host channel's codec and hands
 * the value to the callback. For kind 2, the CallResult methods encode with the codec and pass the
 * bytes to a BinaryReply. Calling a method meant for the other direction throws
 * IllegalStateException.
 */
package messaging;

import android.util.Log;
import app.messaging.CallResult;
import binary.BinaryReply;
import java.nio.ByteBuffer;

// Kind 0: BinaryReply for a MessageReply; 1: BinaryReply for a CallResult; 2: CallResult answering a BinaryReply.
public class ReplyAdapter implements BinaryReply, CallResult {
    public final Object host, callback;
    /**
     * Fixed at construction. It decides both how host and callback are cast and which methods may
     * be called.
     */
    public final int kind;

    public ReplyAdapter(Object host, Object callback, int kind) {
        this.host = host;
        this.callback = callback;
        this.kind = kind;
    }

    public void reply(ByteBuffer reply) {
        // Checked before any cast, so a kind 2 instance fails with a clear message.
        if (kind == 2) throw new IllegalStateException("Not a reply: kind 2");
        // The cast happens outside the try, so a host of the wrong type throws rather than being
        // logged.
        app.plugin.PluginHost channel = (app.plugin.PluginHost) host;
        try {
            // Kind 0 decodes with the message codec. Kind 1 calls notImplemented for a null
            // buffer, and otherwise lets the envelope decide between success and error.
            if (kind == 0) ((MessageReply) callback).reply(((MessageCodec) channel.third).decodeMessage(reply));
            else if (reply == null) ((CallResult) callback).notImplemented();
            else ((MethodCodec) channel.third).decodeEnvelope(reply, (CallResult) callback);
        } catch (RuntimeException e) {
            // Exceptions from decoding or from the callback itself are logged under a tag built
            // from channel.second and are not rethrown.
            if (kind == 0) Log.e("BasicMessageChannel#" + channel.second, "Failed to handle message reply", e);
            else Log.e("MethodChannel#" + channel.second, "Failed to handle method call result", e);
        }
    }

    MethodCodec codec() {
        if (kind != 2) throw new IllegalStateException("Not a call result: kind " + kind);
        // Kind 2 hosts hold the channel one level deeper, in secondary, whose third is the method
        // codec.
        return (MethodCodec) ((app.plugin.PluginHost) ((app.storage.PluginHost) host).secondary).third;
    }

    void answer(ByteBuffer b) {
        ((BinaryReply) callback).reply(b);
    }

    public void success(Object result) {
        // The callback receives the encoded success envelope, for example [7] for result 7.
        answer(codec().encodeSuccessEnvelope(result));
    }

    public void error(String errorCode, String errorMessage, Object errorDetails) {
        answer(codec().encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
    }

    public void notImplemented() {
        codec(); // kind check
        // A null buffer is sent as the not-implemented answer.
        answer(null);
    }
}
