/*
 * Stamps listener events and fans them out. eventTimeFor pairs the current elapsed-realtime clock
 * with a period. sendEvent writes that pair and a flag into the event, then hands the same object
 * to each listener.
 */
package app.dispatch;

import android.os.SystemClock;
import android.util.Pair;
import java.util.ArrayList;
import java.util.function.Consumer;
import source.PeriodId;

public final class AnalyticsCollector {
    public final PeriodTracker periodTracker = new PeriodTracker();
    public final ArrayList<Consumer<ListenerEvent>> listeners = new ArrayList<>();

    public Pair<Long, PeriodId> eventTimeFor(PeriodId period) {
        return Pair.create(SystemClock.elapsedRealtime(), period);
    }

    public void sendEvent(Pair eventTime, int flag, ListenerEvent event) {
        event.eventTime = eventTime;
        event.flag = flag;
        // Listeners run in the order they were registered, and an exception from one stops
        // delivery to the rest.
        for (Consumer<ListenerEvent> l : listeners) l.accept(event);
    }

    public static final class PeriodTracker {
        public Object readingPeriod;
    }
}
