/*
 * Base for read-only lists. copyOf snapshots a collection into an array-backed list, wrap adopts
 * an existing array, and listIterator hands out a FrozenListIterator.
 */
package immutable;

import java.util.AbstractList;
import java.util.Collection;

public abstract class FrozenList extends AbstractList {
    public static FrozenList copyOf(Collection c) {
        // An existing FrozenList is returned as is, not copied.
        if (c instanceof FrozenList) return (FrozenList) c;
        Object[] array = c.toArray();
        // Any null element makes the whole copy fail with NullPointerException.
        for (Object o : array) if (o == null) throw new NullPointerException();
        // Empty input always yields the shared EMPTY instance.
        return array.length == 0 ? ArrayFrozenList.EMPTY : new ArrayFrozenList(array, array.length);
    }

    // Wraps the array without copying: elements [0, count).
    public static ArrayFrozenList wrap(int count, Object[] array) {
        return count == 0 ? ArrayFrozenList.EMPTY : new ArrayFrozenList(array, count);
    }

    @Override
    public FrozenListIterator listIterator(int index) {
        return new FrozenListIterator(this, index);
    }
}
