/*
 * Wraps one job in an immutable single-element list; null is accepted.
 */
package jobs;

import java.util.Collections;
import java.util.List;

public class Jobs {
    public static List of(Job job) {
        return Collections.singletonList(job);
    }
}
