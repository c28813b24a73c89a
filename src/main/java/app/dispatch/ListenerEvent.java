/*
 * A mutable event record: kind is fixed at creation, while AnalyticsCollector.sendEvent fills in
 * eventTime and flag.
 */
package app.dispatch;

import android.util.Pair;

// kind 7 = audio decoder disabled.
public final class ListenerEvent {
    public final int kind;
    public Pair eventTime;
    public int flag;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }
}
