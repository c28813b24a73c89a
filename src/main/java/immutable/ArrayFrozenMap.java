/*
 * Builds a read-only map from a flat key, value, key, value array, keeping insertion order.
 */
package immutable;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public final class ArrayFrozenMap extends AbstractMap {
    final Set entries;

    ArrayFrozenMap(Set entries) {
        this.entries = entries;
    }

    public static ArrayFrozenMap create(int n, Object[] keysAndValues, Object unused) {
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < n; i++) {
            // Pair i sits at 2i and 2i+1. For n=2 and [a,1,b,2], the map is a=1, b=2. A repeated
            // key keeps its first position but takes the later value.
            map.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        // The entry set comes from an unmodifiable map, so put and remove through this map throw.
        // AbstractMap lookups scan these entries linearly.
        return new ArrayFrozenMap(Collections.unmodifiableMap(map).entrySet());
    }

    @Override
    public Set entrySet() {
        return entries;
    }
}
