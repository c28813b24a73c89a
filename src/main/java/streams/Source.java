package streams;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    // -1 at end of stream.
    int read(byte[] sink, int offset, int byteCount) throws IOException;
}
