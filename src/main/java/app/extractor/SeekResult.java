/*
 * The immutable outcome of a timestamp search: a type code plus the timestamp and byte offset it
 * refers to. NO_RESULT is one shared instance with type -3 and offset -1, so callers can compare
 * against it instead of allocating.
 */
package app.extractor;

// type: 0 found, -1 overestimated, -2 underestimated, -3 none.
public final class SeekResult {
    public static final SeekResult NO_RESULT = new SeekResult(-3, -9223372036854775807L, -1);
    public final int type;
    public final long timestamp, offset;

    public SeekResult(int type, long timestamp, long offset) {
        this.type = type;
        this.timestamp = timestamp;
        this.offset = offset;
    }
}
