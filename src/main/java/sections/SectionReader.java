/*
 * Wraps a section's bytes in a read-only ByteBuffer, and throws SectionFormatException when the
 * data is null or has zero length.
 */
package sections;

import java.nio.ByteBuffer;

public class SectionReader {
    public final Section section;
    public final ByteBuffer data;

    public SectionReader(Section section) throws SectionFormatException {
        if (section.data == null || section.data.length == 0) throw new SectionFormatException("Empty section");
        this.section = section;
        data = ByteBuffer.wrap(section.data).asReadOnlyBuffer();
    }
}
