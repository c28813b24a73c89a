// Stand-in for an immutable keyed player state, equal by its map.
package androidx.media3.exoplayer;

import java.util.Collections;
import java.util.Map;

public class c_2 {
    public static final c_2 b = new c_2(Collections.emptyMap());
    public final Map a;

    public c_2(Map a) {
        this.a = a;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c_2 && a.equals(((c_2) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
