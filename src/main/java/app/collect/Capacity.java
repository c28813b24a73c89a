/*
 * Computes an array capacity. It keeps oldCapacity if that already fits; otherwise it grows by
 * half plus one, uses Integer.MAX_VALUE if that sum overflows, and never returns less than
 * minCapacity. For example, grow(10, 11) gives 16. A negative minCapacity throws AssertionError.
 */
package app.collect;

public final class Capacity {
    public static int grow(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        if (oldCapacity >= minCapacity) {
            return oldCapacity;
        }
        int grown = oldCapacity + (oldCapacity >> 1) + 1;
        return Math.max(grown < 0 ? Integer.MAX_VALUE : grown, minCapacity);
    }
}
