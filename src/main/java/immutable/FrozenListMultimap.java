/*
 * Maps string keys to read-only lists, copied once at construction, and returns an empty list for
 * missing keys.
 */
package immutable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FrozenListMultimap {
    public final Map<String, FrozenList> map;

    public FrozenListMultimap(Map<String, ? extends List> source) {
        LinkedHashMap<String, FrozenList> copy = new LinkedHashMap<>();
        for (Map.Entry<String, ? extends List> e : source.entrySet()) {
            // Each value goes through FrozenList.copyOf, so a null element throws. Keys keep the
            // source map's iteration order.
            copy.put(e.getKey(), FrozenList.copyOf(e.getValue()));
        }
        // The outer map is unmodifiable as well, so neither keys nor lists can change afterwards.
        this.map = Collections.unmodifiableMap(copy);
    }

    public FrozenList get(Object key) {
        FrozenList values = map.get(key);
        // A missing key gives EMPTY rather than null, so callers never need a null check.
        return values == null ? ArrayFrozenList.EMPTY : values;
    }
}
