package messaging;

import androidx.media3.session.legacy.e0_2;
import app.messaging.CallResult;

/**
 * Receives a method call together with the CallResult that answers it.
 */
public interface MethodCallHandler {
    void onMethodCall(e0_2 call, CallResult result);
}
