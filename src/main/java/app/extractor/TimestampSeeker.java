/*
 * Looks in a SeekableInput for a sample near targetTimestamp and reports what it found as a
 * SeekResult.
 */
package app.extractor;

import java.io.IOException;

public interface TimestampSeeker {
    SeekResult readSample(SeekableInput input, long targetTimestamp) throws IOException;

    void writePadding();
}
