/*
 * Reads four bytes from position as one big-endian int, so bytes 00 00 01 02 give 258; position+3
 * must lie inside data.
 */
package app.bits;

public final class PeekUtil {
    public static int readIntAt(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8 | data[position + 3] & 0xFF;
    }
}
