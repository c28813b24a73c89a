/*
 * Byte output written in array slices, which can also be flushed and closed.
 */
package streams;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    void write(byte[] source, int offset, int byteCount) throws IOException;
}
