// Stand-in for the retained-fragment model: retained fragments by who.
package androidx.fragment.app;

import java.util.HashMap;

public class t0_2 {
    public final HashMap<String, a0_2> retained = new HashMap<>();

    public void f(a0_2 fragment) {
        retained.remove(fragment.g);
    }
}
