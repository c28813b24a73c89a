/*
 * Runs one share with its arguments and reports the outcome to ShareCallback: null on success, or
 * the caught exception. Launcher.launch runs it on a TaskScope's executor, and the continuation
 * argument is ignored.
 */
package app.sharing;

import androidx.appcompat.widget.v3_2;
import app.share.ShareCallback;
import java.util.Map;

public class ShareJob implements Runnable {
    public final v3_2 share;
    public final ShareCallback callback;
    public final Map args;

    public ShareJob(v3_2 share, ShareCallback callback, Map args, Object continuation) {
        this.share = share;
        this.callback = callback;
        this.args = args;
    }

    public void run() {
        Exception error = null;
        // Only Exception is caught, so an Error thrown by the share propagates and the callback
        // never runs.
        try {
            share.share(args);
        } catch (Exception e) {
            error = e;
        }
        callback.onComplete(error);
    }
}
