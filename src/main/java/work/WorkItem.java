/*
 * Pairs a change callback with a mutable WorkState that starts out null.
 */
package work;

public class WorkItem {
    public WorkState state;
    public final Runnable onChanged;

    public WorkItem(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
