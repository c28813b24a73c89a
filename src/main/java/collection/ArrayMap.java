/*
 * A SimpleArrayMap with only an initial-capacity constructor added.
 */
package collection;

public class ArrayMap extends SimpleArrayMap {
    public ArrayMap(int capacity) {
        super(capacity);
    }
}
