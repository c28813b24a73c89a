/*
 * Holds one process-wide AtomicLong starting at 0 that threads can increment without locking.
 */
package app.source;

import java.util.concurrent.atomic.AtomicLong;

public final class LoadEvent {
    public static final AtomicLong ID_COUNTER = new AtomicLong();
}
