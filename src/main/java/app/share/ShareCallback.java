package app.share;

import app.messaging.CallResult;
import app.tagged.TaggedWrapper;

// Kind 0 (the only kind): a share finished; answers its result once, if it is still the pending one.
public class ShareCallback {
    public final TaggedWrapper handler;
    public final CallResult result;

    public ShareCallback(TaggedWrapper handler, CallResult result, int kind) {
        this.handler = handler;
        this.result = result;
    }

    public void onComplete(Throwable error) {
        ShareResultManager mgr = (ShareResultManager) handler.secondary;
        if (mgr.callback != result || !mgr.calledBack.compareAndSet(false, true)) return;
        if (error == null) result.success("dev.fluttercommunity.plus/share/unavailable");
        else result.error("Share failed", error.getMessage(), null);
    }
}
