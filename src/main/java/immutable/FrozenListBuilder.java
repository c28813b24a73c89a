/*
 * Collects non-null elements into a growing array, then build makes a FrozenList from a trimmed
 * copy.
 */
package immutable;

import app.collect.Capacity;
import app.collect.CollectionChecks;
import java.util.Arrays;

public final class FrozenListBuilder {
    Object[] array;
    int count;

    public FrozenListBuilder(int capacity) {
        array = new Object[CollectionChecks.checkNonNegative(capacity, "initialCapacity")];
    }

    public FrozenListBuilder add(Object e) {
        if (e == null) {
            // Nulls are rejected here so built lists never hold one.
            throw new NullPointerException();
        }
        if (count == array.length) {
            // Grows only when full, to the size chosen by Capacity.grow for at least count + 1
            // slots.
            array = Arrays.copyOf(array, Capacity.grow(array.length, count + 1));
        }
        array[count++] = e;
        return this;
    }

    public ArrayFrozenList build() {
        // Copying exactly count elements means later adds do not show up in lists already built.
        // With zero elements this returns EMPTY.
        return FrozenList.wrap(count, Arrays.copyOf(array, count));
    }
}
