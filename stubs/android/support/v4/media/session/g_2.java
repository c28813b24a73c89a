// Stand-in for an obfuscated helper: puts two ints into a map under their keys.
package android.support.v4.media.session;

import java.util.HashMap;

public class g_2 {
    public static void v(int first, HashMap map, String firstKey, int second, String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }
}
