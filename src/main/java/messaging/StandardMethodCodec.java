/*
 * Serializes values into a tagged little-endian binary format and reads them back, for plain
 * messages, method calls and result envelopes. Every public encoder funnels into encode, which
 * runs the recursive write over each value into a byte stream and returns a flipped direct buffer.
 * Every decoder funnels into read, which consumes one tagged value per call and advances the
 * buffer's position, so several values come back by calling it in the order they were written.
 * Padding before doubles and numeric arrays is counted from offset zero of the whole output, flag
 * byte included, so decoding must start on a buffer positioned where encoding began.
 */
package messaging;

import androidx.media3.session.legacy.e0_2;
import app.messaging.CallResult;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

// Type byte per value, little-endian numbers, arrays aligned from the buffer start.
public class StandardMethodCodec implements MethodCodec, MessageCodec {
    /**
     * Shared instance; the codec keeps no state between calls.
     */
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    public ByteBuffer encodeMessage(Object message) {
        // A null message yields a null buffer rather than an encoded null tag.
        return message == null ? null : encode(-1, message);
    }

    public Object decodeMessage(ByteBuffer message) {
        // Switching the buffer to little-endian here is what lets read and size(ByteBuffer) decode
        // multi-byte numbers in the byte order that number wrote them.
        return message == null ? null : read(message.order(ByteOrder.LITTLE_ENDIAN));
    }

    public ByteBuffer encodeMethodCall(e0_2 call) {
        // Writes the two fields of the call back to back with no flag byte, matching the two reads
        // in decodeMethodCall.
        return encode(-1, call.b, call.c);
    }

    public e0_2 decodeMethodCall(ByteBuffer message) {
        // decodeMessage must run first, since it sets the byte order that the second read of the
        // same buffer relies on; the two values come out in the order written.
        Object method = decodeMessage(message), args = read(message);
        if (!(method instanceof String)) throw new IllegalArgumentException("Method call corrupted");
        return new e0_2(method, args, 26, false);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // Flag 0 followed by one value.
        return encode(0, result);
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        // Flag 1 followed by three values, which decodeEnvelope reads in the same order.
        return encode(1, errorCode, errorMessage, errorDetails);
    }

    public ByteBuffer encodeErrorEnvelope(String errorMessage, String stacktrace) {
        // Adds a fourth value after the null details, which decodeEnvelope reads past when bytes
        // remain.
        return encode(1, "error", errorMessage, null, stacktrace);
    }

    public void decodeEnvelope(ByteBuffer envelope, CallResult result) {
        // An empty buffer gives -1 and so falls through to the corrupted-envelope exception.
        int flag = envelope.hasRemaining() ? envelope.order(ByteOrder.LITTLE_ENDIAN).get() : -1;
        if (flag == 0) {
            result.success(read(envelope));
        } else if (flag == 1) {
            Object code = read(envelope), message = read(envelope), details = read(envelope);
            if (envelope.hasRemaining()) read(envelope); // stack trace, ignored
            // The casts throw ClassCastException if the code or message decoded as something other
            // than a String or null.
            result.error((String) code, (String) message, details);
        } else {
            throw new IllegalArgumentException("Envelope corrupted");
        }
    }

    // flag -1: values only; 0/1: envelope flag byte first
    static ByteBuffer encode(int flag, Object... values) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // The flag byte takes offset 0, so every alignment inside the values counts it; e.g. a
        // success envelope holding one double is flag at 0, tag 6 at 1, six zero bytes up to
        // offset 8, then the double, 16 bytes in all.
        if (flag >= 0) o.write(flag);
        for (Object v : values) write(o, v);
        // flip sets the position back to 0 and the limit to the written size so the caller reads
        // from the start.
        return ByteBuffer.allocateDirect(o.size()).put(o.toByteArray()).flip();
    }

    static void number(ByteArrayOutputStream o, long v, int bytes) {
        // Least significant byte first; write(int) keeps only the low 8 bits of each shifted
        // value, e.g. 0x0102 written with 2 bytes gives 02 01.
        for (int i = 0; i < bytes; i++) o.write((int) (v >>> (8 * i)));
    }

    static void size(ByteArrayOutputStream o, int n) {
        // Lengths below 254 take one byte; 254 marks a two-byte length and 255 a four-byte one,
        // e.g. 300 becomes 254, 0x2C, 0x01.
        if (n < 254) {
            o.write(n);
        } else {
            o.write(n <= 0xFFFF ? 254 : 255);
            number(o, n, n <= 0xFFFF ? 2 : 4);
        }
    }

    static void write(ByteArrayOutputStream o, Object v) {
        if (v == null || v instanceof Boolean) {
            // Tags 0, 1 and 2 carry no payload: null, true, false.
            o.write(v == null ? 0 : (Boolean) v ? 1 : 2);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte || v instanceof Long) {
            // Byte, Short and Integer all widen to a four-byte tag 3, so read returns them as
            // Integer; Long gets tag 4 and eight bytes.
            o.write(v instanceof Long ? 4 : 3);
            number(o, ((Number) v).longValue(), v instanceof Long ? 8 : 4);
        } else if (v instanceof Float || v instanceof Double) {
            // A Float is widened to double and read back as a Double; zeros pad the stream to a
            // multiple of 8 first, mirroring align in read.
            o.write(6);
            while (o.size() % 8 != 0) o.write(0);
            number(o, Double.doubleToLongBits(((Number) v).doubleValue()), 8);
        } else if (v instanceof String || v instanceof byte[]) {
            byte[] a = v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8) : (byte[]) v;
            o.write(v instanceof String ? 7 : 8);
            // The length counts encoded UTF-8 bytes, not characters.
            size(o, a.length);
            o.write(a, 0, a.length);
        } else if (v instanceof int[] || v instanceof long[] || v instanceof double[]) {
            // n is the element count; width is the per-element byte size used both for padding and
            // for writing.
            int n = Array.getLength(v), width = v instanceof int[] ? 4 : 8;
            o.write(v instanceof int[] ? 9 : v instanceof long[] ? 10 : 11);
            // Padding goes after the length and before the first element, the same order read uses
            // when it aligns after reading the size.
            size(o, n);
            while (o.size() % width != 0) o.write(0);
            // Array.getLong widens int elements, and doubles are written as their raw IEEE bits.
            for (int i = 0; i < n; i++)
                number(o, v instanceof double[] ? Double.doubleToLongBits(((double[]) v)[i]) : Array.getLong(v, i), width);
        } else if (v instanceof List) {
            o.write(12);
            size(o, ((List<?>) v).size());
            // Elements are written recursively, so nested lists and maps may hold any supported
            // value.
            for (Object x : (List<?>) v) write(o, x);
        } else if (v instanceof Map) {
            o.write(13);
            size(o, ((Map<?, ?>) v).size());
            // Keys and values alternate, key first, matching the order in which read puts them
            // back.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                write(o, e.getKey());
                write(o, e.getValue());
            }
        } else {
            // Any other type, including Character and sets, is rejected.
            throw new IllegalArgumentException("Unsupported value: " + v);
        }
    }

    static int size(ByteBuffer b) {
        // Masking makes the byte unsigned so 254 and 255 are recognized.
        int n = b.get() & 0xFF;
        // The two- and four-byte forms depend on the buffer already being little-endian.
        return n < 254 ? n : n == 254 ? b.getShort() & 0xFFFF : b.getInt();
    }

    static void align(ByteBuffer b, int width) {
        // Moves forward to the next multiple of width, e.g. position 5 with width 8 moves to 8; an
        // aligned position is left as is.
        if (b.position() % width != 0) b.position(b.position() + width - b.position() % width);
    }

    static Object read(ByteBuffer b) {
        // The tag is read as a signed byte, so an exhausted buffer (-1), tag 5 and any tag above
        // 13 all reach the corrupted-message exception.
        int type = b.hasRemaining() ? b.get() : -1;
        switch (type) {
            case 0: return null;
            case 1: return true;
            case 2: return false;
            case 3: return b.getInt();
            case 4: return b.getLong();
            case 6:
                align(b, 8);
                return b.getDouble();
            case 7:
            case 8: {
                // The length prefix is read before allocating, and b.get(a) throws
                // BufferUnderflowException if fewer bytes remain.
                byte[] a = new byte[size(b)];
                b.get(a);
                return type == 7 ? new String(a, StandardCharsets.UTF_8) : a;
            }
            case 9:
            case 10:
            case 11: {
                // The count comes before the padding, so align runs after size, matching write.
                int n = size(b);
                align(b, type == 9 ? 4 : 8);
                // Creates a primitive array of the tag's element type; Array.set unboxes each
                // value into it.
                Object a = Array.newInstance(type == 9 ? int.class : type == 10 ? long.class : double.class, n);
                for (int i = 0; i < n; i++)
                    Array.set(a, i, type == 9 ? (Object) b.getInt() : type == 10 ? (Object) b.getLong() : (Object) b.getDouble());
                return a;
            }
            case 12:
            case 13: {
                int n = size(b);
                ArrayList<Object> l = new ArrayList<>(n);
                HashMap<Object, Object> m = new HashMap<>();
                // For maps, Java evaluates put's arguments left to right, so each key is read
                // before its value.
                for (int i = 0; i < n; i++) {
                    if (type == 12) l.add(read(b));
                    else m.put(read(b), read(b));
                }
                return type == 12 ? l : m;
            }
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }
}
