/*
 * Holds a private key read through key(), a holder of a WorkSource that may be null, and a start
 * callback, all set once at construction.
 */
package work;

import holders.MultiHolder;

public class WorkState {
    private final Object key;
    // value = WorkSource; the holder may be null.
    public final MultiHolder source;
    public final Runnable onStart;

    public WorkState(Object key, MultiHolder source, Runnable onStart) {
        this.key = key;
        this.source = source;
        this.onStart = onStart;
    }

    public Object key() {
        return key;
    }
}
