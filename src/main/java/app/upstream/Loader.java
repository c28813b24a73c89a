/*
 * Runs a loadable on a new background thread, retrying it after an IOException, and then posts the
 * outcome to the thread that started it.
 */
package app.upstream;

import android.os.Handler;
import app.rtsp.DataLoadable;
import app.session.SessionListener;
import java.io.IOException;
import media.Util;

public final class Loader {
    public Thread thread;

    public void startLoading(DataLoadable loadable, SessionListener callback, int minRetryCount) {
        // The handler is made before the thread starts, so the callback runs on the starting
        // thread's looper, or on the main looper.
        Handler handler = Util.createHandlerForCurrentOrMainLooper(null);
        thread = new Thread(() -> {
            IOException error = null;
            // Makes at most minRetryCount + 1 attempts: with 2, load runs up to three times. A
            // negative count skips loading, and the callback gets null.
            for (int i = 0; i <= minRetryCount; i++) {
                try {
                    loadable.load();
                    error = null;
                    break;
                } catch (IOException e) {
                    error = e;
                }
            }
            // Null here means the last attempt succeeded.
            IOException last = error;
            handler.post(() -> callback.onLoadFinished(loadable, last));
        });
        thread.start();
    }
}
