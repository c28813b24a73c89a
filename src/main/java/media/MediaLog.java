/*
 * Forwards warnings to Android's Log.w with the given tag and message.
 */
package media;

import android.util.Log;

public class MediaLog {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
