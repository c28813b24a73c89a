/*
 * A small map kept as two parallel lists, where index i of keys pairs with index i of values.
 * Every lookup scans the keys in order. Put, remove and removeAt keep both lists the same length.
 */
package collection;

import java.util.ArrayList;
import java.util.Objects;

// Keys compared with equals (null allowed); parallel key/value lists in insertion order.
public class SimpleArrayMap {
    /**
     * These must always be the same size; any edit changes both at the same index.
     */
    final ArrayList<Object> keys, values;

    public SimpleArrayMap(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    /**
     * A linear scan, so lookups get slower as the map grows. Returns -1 when the key is absent.
     */
    public int indexOfKey(Object key) {
        for (int i = 0; i < keys.size(); i++) if (Objects.equals(keys.get(i), key)) return i;
        return -1;
    }

    public Object get(Object key) {
        int i = indexOfKey(key);
        // Returns null both for a missing key and for a key mapped to null.
        return i < 0 ? null : values.get(i);
    }

    public Object put(Object key, Object value) {
        int i = indexOfKey(key);
        // An existing key keeps its position and returns the old value. A new key is appended and
        // returns null.
        if (i >= 0) return values.set(i, value);
        keys.add(key);
        values.add(value);
        return null;
    }

    public Object valueAt(int index) {
        return values.get(index);
    }

    public Object removeAt(int index) {
        // Both lists shift the later entries down by one, so indexes after this one drop by one.
        keys.remove(index);
        return values.remove(index);
    }

    public Object remove(Object key) {
        int i = indexOfKey(key);
        // A missing key returns null and leaves the map unchanged.
        return i < 0 ? null : removeAt(i);
    }

    public int size() {
        return keys.size();
    }
}
