/*
 * Groups a list of cues with a start time and a duration, all set once; the list is stored as
 * given.
 */
package subtitle;

import java.util.List;

public class CuesWithTiming {
    public final long startTimeUs, durationUs;
    public final List cues;

    public CuesWithTiming(long startTimeUs, long durationUs, List cues) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.cues = cues;
    }
}
