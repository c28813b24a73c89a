/*
 * Parses an npt Range value into start and stop times in milliseconds, with DEFAULT meaning start
 * at 0 and no stop.
 */
package rtsp;

import androidx.media3.common.ParserException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SessionTiming {
    /**
     * The large negative stop value marks an absent end time, the same value parse uses.
     */
    public static final SessionTiming DEFAULT = new SessionTiming(0, -9223372036854775807L);
    /**
     * Start is decimal seconds or now; the stop after the dash is optional.
     */
    static final Pattern NPT = Pattern.compile("npt=(\\d+(?:\\.\\d*)?|now)-(\\d+(?:\\.\\d*)?)?");
    public final long startMs, stopMs;

    public SessionTiming(long startMs, long stopMs) {
        this.startMs = startMs;
        this.stopMs = stopMs;
    }

    public static SessionTiming parse(String value) throws ParserException {
        Matcher m = NPT.matcher(value.trim());
        if (!m.matches()) {
            throw new ParserException("Invalid range " + value, null);
        }
        // now maps to 0; seconds are scaled and rounded, e.g. npt=10.5-20 gives 10500 and 20000.
        long start = m.group(1).equals("now") ? 0 : Math.round(Double.parseDouble(m.group(1)) * 1000);
        long stop = m.group(2) == null ? -9223372036854775807L : Math.round(Double.parseDouble(m.group(2)) * 1000);
        // A stop before the start is rejected; an open-ended range skips this check.
        if (m.group(2) != null && stop < start) {
            throw new ParserException("Invalid range " + value, null);
        }
        return new SessionTiming(start, stop);
    }
}
