/*
 * Reads big-endian unsigned values from a byte array. position is the next byte to read and limit
 * is the end of valid data.
 */
package media;

public class ParsableByteArray {
    public byte[] data = new byte[0];
    public int position, limit;

    public void reset(int limit, byte[] data) {
        this.data = data;
        // limit may be smaller than data.length; only the first limit bytes are treated as valid.
        this.limit = limit;
        position = 0;
    }

    public void reset(int limit) {
        // Reuses the current array when it is large enough, keeping its bytes. Otherwise it swaps
        // in a zero-filled array and the old contents are lost.
        reset(limit, data.length >= limit ? data : new byte[limit]);
    }

    public void setPosition(int p) {
        // p may equal limit, meaning nothing is left to read.
        if (p < 0 || p > limit) throw new IllegalArgumentException();
        position = p;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int peekUnsignedByte() {
        return data[position] & 0xFF;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates left to right, so the first byte is the high one. Bytes 0x01 0x02 give
        // 258.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        // Bytes 0x01 0x02 0x03 give 0x010203, which is 66051.
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    public void skipBytes(int n) {
        // A negative n moves backward, and setPosition still rejects a result outside 0..limit.
        setPosition(position + n);
    }

    public void readBytes(byte[] dst, int offset, int length) {
        System.arraycopy(data, position, dst, offset, length);
        position += length;
    }
}
