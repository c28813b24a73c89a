package messaging;

import androidx.media3.session.legacy.e0_2;
import app.messaging.CallResult;
import java.nio.ByteBuffer;

/**
 * Encodes method calls and their success or error replies into ByteBuffers, and decodes them back,
 * reporting a decoded reply through a CallResult.
 */
public interface MethodCodec {
    ByteBuffer encodeMethodCall(e0_2 call);
    e0_2 decodeMethodCall(ByteBuffer message);
    ByteBuffer encodeSuccessEnvelope(Object result);
    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);
    ByteBuffer encodeErrorEnvelope(String errorMessage, String stacktrace);
    void decodeEnvelope(ByteBuffer envelope, CallResult result);
}
