/*
 * Answers one method call: for kind 24, it lists the activities that can process plain text. Each
 * other kind or method answers notImplemented.
 */
package handlers;

import android.content.Intent;
import android.content.pm.*;
import androidx.media3.session.legacy.e0_2;
import app.messaging.CallResult;
import java.util.HashMap;
import messaging.MethodCallHandler;

public class CallHandler implements MethodCallHandler {
    public final int kind;
    public final Object host;

    public CallHandler(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    public void onMethodCall(e0_2 call, CallResult result) {
        // processTextAction needs an Activity result
        if (kind != 24 || !"ProcessText.queryTextActions".equals(call.b)) {
            result.notImplemented();
            return;
        }
        // host.primary must be a PackageManager, or this cast throws.
        PackageManager pm = (PackageManager) ((app.storage.PluginHost) host).primary;
        HashMap<String, String> actions = new HashMap<>();
        // Queries activities for ACTION_PROCESS_TEXT on text/plain with flags 0, and maps each
        // activity class name to its label. If two results share a class name, the later one
        // overwrites the earlier.
        for (ResolveInfo ri : pm.queryIntentActivities(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0))
            actions.put(ri.activityInfo.name, ri.loadLabel(pm).toString());
        result.success(actions);
    }
}
