/*
 * Turns Java values into UTF-8 JSON bytes in direct ByteBuffers and back, and builds method-call
 * and reply envelopes on that single message format. Every encode path ends in encodeMessage and
 * every decode path starts with decodeMessage, so buffer handling and JSON-null mapping sit in one
 * place. One shared INSTANCE is exposed; the class holds no fields.
 */
package messaging;

import androidx.media3.session.legacy.e0_2;
import app.messaging.CallResult;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import org.json.*;

// UTF-8 JSON; method call {"method","args"}, success [result], error [code, message, details(, stacktrace)].
public class JsonCodec implements MethodCodec, MessageCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();

    public ByteBuffer encodeMessage(Object message) {
        // A null message encodes to a null buffer, not to the JSON text null.
        if (message == null) return null;
        Object w = JSONObject.wrap(message);
        // Strings are quoted so the output is a JSON string literal: hi becomes the four bytes
        // "hi" with quotes. Other values use their JSON text, so 5 becomes 5.
        byte[] a = (w instanceof String ? JSONObject.quote((String) w) : String.valueOf(w)).getBytes(StandardCharsets.UTF_8);
        // flip sets position to 0 and limit to the byte count, so the buffer is ready for reading.
        return ByteBuffer.allocateDirect(a.length).put(a).flip();
    }

    public Object decodeMessage(ByteBuffer message) {
        // A null buffer decodes to null.
        if (message == null) return null;
        byte[] a = new byte[message.remaining()];
        // Consumes every remaining byte, leaving the caller's buffer at its limit.
        message.get(a);
        try {
            // Only the first JSON value is read, and JSON null comes back as Java null.
            return orNull(new JSONTokener(new String(a, StandardCharsets.UTF_8)).nextValue());
        } catch (JSONException e) {
            // Parse failures surface as IllegalArgumentException with the JSONException as cause.
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * Maps the JSON null marker to Java null and leaves every other value as is.
     */
    static Object orNull(Object v) { return v == JSONObject.NULL ? null : v; }

    public ByteBuffer encodeMethodCall(e0_2 call) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("method", call.b);
        m.put("args", call.c);
        // The map encodes as a JSON object with keys "method" and "args".
        return encodeMessage(m);
    }

    public e0_2 decodeMethodCall(ByteBuffer message) {
        Object v = decodeMessage(message);
        // A payload that is not a JSON object is treated as empty, so it fails the method check
        // below.
        JSONObject j = v instanceof JSONObject ? (JSONObject) v : new JSONObject();
        if (!(j.opt("method") instanceof String)) throw new IllegalArgumentException("Invalid method call: " + v);
        // Args that are JSON null become Java null.
        return new e0_2(j.opt("method"), orNull(j.opt("args")), 26, false);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // A one-element array: result 7 encodes as [7].
        return encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        // A three-element array holding the code, message and wrapped details.
        return encodeMessage(new JSONArray().put(errorCode).put(errorMessage).put(JSONObject.wrap(errorDetails)));
    }

    public ByteBuffer encodeErrorEnvelope(String errorMessage, String stacktrace) {
        // Four elements: the fixed code "error", the message, null details and the stacktrace.
        return encodeMessage(new JSONArray().put("error").put(errorMessage).put(JSONObject.NULL).put(stacktrace));
    }

    public void decodeEnvelope(ByteBuffer envelope, CallResult result) {
        Object v = decodeMessage(envelope);
        // Anything other than an array counts as empty and so throws below.
        JSONArray a = v instanceof JSONArray ? (JSONArray) v : new JSONArray();
        // One element means success. Three or more means error using only the first three, so a
        // stacktrace is dropped. Lengths 0 and 2 throw. A non-string code or message throws
        // ClassCastException.
        if (a.length() == 1) result.success(orNull(a.opt(0)));
        else if (a.length() >= 3) result.error((String) orNull(a.opt(0)), (String) orNull(a.opt(1)), orNull(a.opt(2)));
        else throw new IllegalArgumentException("Invalid envelope: " + v);
    }
}
