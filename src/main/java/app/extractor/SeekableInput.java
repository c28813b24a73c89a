package app.extractor;

import java.io.IOException;

public interface SeekableInput {
    long getPosition();

    long getLength();

    // Does not move the position.
    void peekFully(byte[] target, int offset, int length) throws IOException;
}
