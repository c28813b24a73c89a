package app.mediautil;

public class TimeAdjuster {
    // No offset: results are the plain timestamps in microseconds.
    public static final long NO_OFFSET = Long.MAX_VALUE;
    static final long UNSET = -9223372036854775807L, WRAP = 1L << 33;
    public final long firstSampleTimestampUs;
    long offset = UNSET, last = UNSET;

    public TimeAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public long adjust(long pts) {
        if (pts == UNSET) return UNSET;
        // Unwraps 33-bit wraparound: the candidate pts + n * 2^33 closest to the previous value.
        if (last != UNSET) {
            long n = Math.floorDiv(last - pts + WRAP / 2, WRAP);
            pts += n * WRAP;
        }
        last = pts;
        long us = pts * 1_000_000 / 90_000;
        if (firstSampleTimestampUs == NO_OFFSET) return us;
        if (offset == UNSET) offset = firstSampleTimestampUs - us;
        return us + offset;
    }
}
