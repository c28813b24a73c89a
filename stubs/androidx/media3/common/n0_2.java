// Stand-in for a work-item tracker: tracked and waiting items, and the states of items whose source is active, by key.
package androidx.media3.common;

import java.util.HashMap;
import java.util.HashSet;
import work.WorkItem;
import work.WorkSource;
import work.WorkState;

public class n0_2 {
    public final Object g = new HashSet<WorkItem>();
    public final Object u = new HashSet<WorkItem>();
    public final Object v = new HashMap<Object, WorkState>();

    public synchronized void e(WorkItem item) {
        WorkState s = item.state;
        if (s != null && s.key() != null && s.source != null && ((WorkSource) s.source.value).isActive()) {
            ((HashMap<Object, WorkState>) v).put(s.key(), s);
        }
    }
}
