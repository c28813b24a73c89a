/*
 * Media helpers: zlib inflation from one ParsableByteArray into another, ms/us conversion that
 * leaves sentinel times untouched, int clamping, and creating a Handler on the current or main
 * looper.
 */
package media;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static boolean maybeInflate(ParsableByteArray input, ParsableByteArray output, Inflater inflater) {
        int left = input.bytesLeft();
        // No input means nothing to inflate, so it returns false before touching the output.
        if (left <= 0) return false;
        // Starts the output at twice the input size when too small. Any bytes already in output
        // are discarded.
        if (output.data.length < left) output.data = new byte[2 * left];
        // Inflates the unread input bytes in place, starting at input.position. The input's
        // position is not advanced.
        inflater.setInput(input.data, input.position, left);
        try {
            int size = 0;
            while (true) {
                // size counts bytes written so far. Each pass fills the free tail of the buffer.
                size += inflater.inflate(output.data, size, output.data.length - size);
                if (inflater.finished()) {
                    // Sets limit to the inflated size and position to 0. The buffer is at least
                    // size long, so reset keeps these bytes.
                    output.reset(size);
                    return true;
                }
                // A preset dictionary or truncated input cannot be finished here, so the result is
                // false. Output may then hold partial data.
                if (inflater.needsDictionary() || inflater.needsInput()) return false;
                // A full buffer is doubled, keeping its bytes, so the next pass has room. For
                // example, 20 bytes full becomes 40.
                if (size == output.data.length) output.data = Arrays.copyOf(output.data, size * 2);
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            // Runs on every exit path, so the same Inflater can be reused for the next call.
            inflater.reset();
        }
    }

    // The unset time and Long.MIN_VALUE (end of source) pass through.
    public static long msToUs(long ms) {
        // Other values scale by 1000, so msToUs(5) is 5000.
        return ms == -9223372036854775807L || ms == Long.MIN_VALUE ? ms : ms * 1000;
    }

    public static long usToMs(long us) {
        // Division truncates toward zero: 1999 us gives 1 ms and -1999 us gives -1 ms.
        return us == -9223372036854775807L || us == Long.MIN_VALUE ? us : us / 1000;
    }

    public static int constrainValue(int v, int min, int max) {
        // Clamps v into min..max, so constrainValue(15, 0, 10) is 10. If min exceeds max, the
        // result is always min.
        return Math.max(min, Math.min(v, max));
    }

    public static Handler createHandlerForCurrentOrMainLooper(Handler.Callback cb) {
        Looper looper = Looper.myLooper();
        // Looper.myLooper() is null on a thread without a prepared looper. The handler then posts
        // to the main thread.
        return new Handler(looper != null ? looper : Looper.getMainLooper(), cb);
    }
}
