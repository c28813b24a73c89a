package app.tagged;

import android.util.Log;

// Pigeon error report: the log is the record.
public final class ErrorReporter {
    public static void report(String code, String message, String details) {
        Log.e("ErrorReporter", code + ": " + message + " " + details);
    }
}
