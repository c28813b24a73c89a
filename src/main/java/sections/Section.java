/*
 * Holds a section's integer type and its raw byte payload, both fixed at construction.
 */
package sections;

public class Section {
    public final int type;
    public final byte[] data;

    public Section(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
