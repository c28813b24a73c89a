// Stand-in for the RecyclerView view-info record: flags, pre/post info and a recycling pool.
package androidx.recyclerview.widget;

import androidx.media3.common.v0_2;
import java.util.ArrayList;

public class i1_2 {
    // flags: 1 disappeared, 4 PRE, 8 POST
    public int a;
    public v0_2 b, c;
    public static final Pool d = new Pool(20);

    public static i1_2 a() {
        i1_2 r = (i1_2) d.acquire();
        return r != null ? r : new i1_2();
    }

    public static final class Pool {
        final ArrayList<Object> pool = new ArrayList<>();
        final int max;

        public Pool(int maxSize) {
            max = maxSize;
        }

        public Object acquire() {
            return pool.isEmpty() ? null : pool.remove(pool.size() - 1);
        }

        public boolean k(Object instance) {
            return pool.size() < max && !pool.contains(instance) && pool.add(instance);
        }
    }
}
