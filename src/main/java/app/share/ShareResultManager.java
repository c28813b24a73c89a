/*
 * Tracks the pending share callback. calledBack starts true, so ShareCallback answers nothing
 * until something resets the flag to false.
 */
package app.share;

import app.messaging.CallResult;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShareResultManager {
    public final AtomicBoolean calledBack = new AtomicBoolean(true);
    public CallResult callback;
}
