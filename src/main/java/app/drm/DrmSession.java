/*
 * Tracks one DRM session's state and runs provisioning on the given looper. A message with what 1
 * carries a RequestTask; the handler passes the task's request to the provider, then reports
 * success or failure to the queue. onError moves the session to state 1 and records the exception
 * and its source.
 */
package app.drm;

import android.os.Handler;
import android.os.Looper;
import app.tagged.TaggedWrapper;

public class DrmSession {
    public final DrmProvider provider;
    public ProvisionRequest pendingRequest;
    public final Handler handler;
    // 1 error, 2 opening, 3 opened.
    public int state = 2;
    public Exception error;
    public int errorSource;
    public int referenceCount;
    // The provisioning queue it was enqueued on.
    public TaggedWrapper queue;

    public DrmSession(DrmProvider provider, Looper looper) {
        this.provider = provider;
        // what 1 runs a provisioning request.
        handler = new Handler(looper, m -> {
            // Returning false for other what values lets the Handler pass those messages on to its
            // own handleMessage.
            if (m.what != 1) return false;
            RequestTask t = (RequestTask) m.obj;
            // queue must be assigned before any what-1 message is handled, because both outcomes
            // call into it.
            try {
                provider.provide((ProvisionRequest) t.request);
                queue.provisionCompleted();
            } catch (Exception e) {
                // A failed attempt increments the task's errorCount, then passes the exception to
                // queue.failAll with true.
                t.errorCount++;
                queue.failAll(e, true);
            }
            return true;
        });
    }

    public void onError(Exception e, int source) {
        state = 1;
        error = e;
        errorSource = source;
    }
}
