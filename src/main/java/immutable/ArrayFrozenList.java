/*
 * Gives a read-only list view over the first count slots of an array. A single shared EMPTY
 * instance stands for every empty list.
 */
package immutable;

public class ArrayFrozenList extends FrozenList {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(new Object[0], 0);
    public final Object[] array;
    public final int count;

    public ArrayFrozenList(Object[] array, int count) {
        this.array = array;
        this.count = count;
    }

    @Override
    public Object get(int i) {
        // Bounds come from count, not the array length. With an array of length 4 and count 2,
        // get(2) throws "index 2, size 2".
        if (i < 0 || i >= count) throw new IndexOutOfBoundsException("index " + i + ", size " + count);
        return array[i];
    }

    @Override
    public int size() {
        return count;
    }
}
