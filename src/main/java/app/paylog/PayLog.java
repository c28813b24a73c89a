/*
 * Thin logging helpers. info logs at info level. error logs under a fixed tag with the stack
 * trace, and uses the text null when the throwable has no message.
 */
package app.paylog;

import android.util.Log;

public final class PayLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(Throwable t) {
        Log.e("PayLog", String.valueOf(t.getMessage()), t);
    }
}
