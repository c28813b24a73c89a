/*
 * Repeats a request at a fixed interval: each run sends one message through the client's sender
 * and then reposts itself on a handler of the current or main looper, so it keeps running until
 * removed from that handler.
 */
package rtsp;

import android.os.Handler;
import java.util.Collections;
import media.Util;

public final class KeepAliveTask implements Runnable {
    public final RtspSessionClient client;
    public final long intervalMs;
    public boolean scheduled;
    public final Handler handler = Util.createHandlerForCurrentOrMainLooper(null);

    public KeepAliveTask(RtspSessionClient client, long intervalMs) {
        this.client = client;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        // Passes 4, the current session id, no extra headers and the client's URI; the session id
        // is read afresh at each run.
        client.messageSender.E(client.messageSender.o(4, client.sessionId, Collections.emptyMap(), client.uri));
        handler.postDelayed(this, intervalMs);
    }
}
