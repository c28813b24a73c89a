package app.support;

import android.content.Context;
import android.util.Log;

public final class ErrorReporter {
    // No monitoring server: the log is the record.
    public static void report(Context context, String bizType, String key, Throwable t) {
        Log.e("ErrorReporter", bizType + " " + key, t);
    }
}
