/*
 * Keeps long keys and object values in parallel arrays of ten slots. Reading the size or a value
 * compacts the arrays first whenever the garbage flag is set.
 */
package collection;

// Long-keyed sparse array; deleted slots hold Sentinels.DELETED until the next size()/valueAt() compacts.
public class SparseLongMap {
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int count;
    public boolean garbage;

    /**
     * Stable compaction: the surviving entries keep their order. For example, count 3 with slot 1
     * deleted moves slot 2 to slot 1 and sets count to 2.
     */
    void gc() {
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (values[i] == Sentinels.DELETED) continue;
            keys[n] = keys[i];
            values[n++] = values[i];
        }
        count = n;
        garbage = false;
    }

    public int size() {
        if (garbage) gc();
        return count;
    }

    public Object valueAt(int index) {
        if (garbage) gc();
        // The index counts only live entries, because the arrays are compacted first.
        return values[index];
    }
}
