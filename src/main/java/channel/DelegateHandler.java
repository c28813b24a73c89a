/*
 * Sends method calls of one kind to host.secondary and answers notImplemented for any other kind.
 */
package channel;

import androidx.media3.session.legacy.e0_2;
import app.messaging.CallResult;
import messaging.MethodCallHandler;

// Kind 3 (text input) forwards to host.secondary; other kinds answer notImplemented.
public class DelegateHandler implements MethodCallHandler {
    public final int kind;
    public final Object host;

    public DelegateHandler(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    public void onMethodCall(e0_2 call, CallResult result) {
        // The host is cast to app.storage.PluginHost only for kind 3. A null secondary there also
        // answers notImplemented.
        Object delegate = kind == 3 ? ((app.storage.PluginHost) host).secondary : null;
        if (delegate != null) ((MethodCallHandler) delegate).onMethodCall(call, result);
        else result.notImplemented();
    }
}
