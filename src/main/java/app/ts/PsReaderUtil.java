package app.ts;

import media.ParsableByteArray;

public final class PsReaderUtil {
    // The 33-bit SCR base (90 kHz) of the MPEG-2 pack header at the position, or UNSET; the position stays.
    public static long readScr(ParsableByteArray r) {
        if (r.bytesLeft() < 9) return -9223372036854775807L;
        byte[] d = r.data;
        int p = r.position;
        long b0 = d[p] & 0xFF, b1 = d[p + 1] & 0xFF, b2 = d[p + 2] & 0xFF, b3 = d[p + 3] & 0xFF, b4 = d[p + 4] & 0xFF;
        if ((b0 & 0xC4) != 0x44 || (b2 & 4) == 0 || (b4 & 4) == 0 || (d[p + 5] & 1) == 0) return -9223372036854775807L;
        return (b0 & 0x38) << 27 | (b0 & 3) << 28 | b1 << 20 | (b2 & 0xF8) << 12 | (b2 & 3) << 13 | b3 << 5 | b4 >> 3;
    }
}
