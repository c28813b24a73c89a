/*
 * Handles method calls. Kinds 28 and 25 go to host.secondary and the others go to the handler
 * field. The host must be an app.storage.PluginHost for the first two kinds and a
 * FontRequestCallback for the typeface callbacks. Platform-view commands are unpacked from maps,
 * bare integers or lists into ViewHandler calls. Localization looks up a string resource by name,
 * using the requested locale if one is given.
 */
package callbacks;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.provider.FontsContract.FontRequestCallback;
import androidx.media3.session.legacy.e0_2;
import app.messaging.CallResult;
import channel.*;
import io.flutter.plugin.platform.i_2;
import java.nio.ByteBuffer;
import java.util.*;
import messaging.MethodCallHandler;
import org.json.JSONObject;

// Kind 28: platform views, 25: localization, others: forward to handler; font callbacks go to host.
public class Dispatcher implements MethodCallHandler {
    public final int kind;
    public final Object host;
    /**
     * Set from outside; it is used only for kinds other than 28 and 25.
     */
    public Object handler;

    public Dispatcher(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    public void onMethodCall(e0_2 call, CallResult result) {
        // A null delegate for any kind answers notImplemented, so nothing further is cast.
        Object delegate = kind == 28 || kind == 25 ? ((app.storage.PluginHost) host).secondary : handler;
        if (delegate == null) result.notImplemented();
        else if (kind == 28) platformViews((ViewHandler) delegate, (String) call.b, call.c, result);
        else if (kind == 25) localization((Context) delegate, (String) call.b, call.c, result);
        else ((MethodCallHandler) delegate).onMethodCall(call, result);
    }

    /**
     * Reads a list element as a Number, so Integer and Long values both convert.
     */
    static Number num(Object list, int i) {
        return (Number) ((List<?>) list).get(i);
    }

    void platformViews(ViewHandler d, String method, Object args, CallResult result) {
        // create and setDirection send a map, dispose and clearFocus send a bare Integer id, and
        // touch sends a list.
        Map<?, ?> m = args instanceof Map ? (Map<?, ?>) args : null;
        if (method.equals("create")) {
            // When no params are sent, the request carries a null buffer.
            byte[] params = (byte[]) m.get("params");
            d.createPlatformView(new ViewCreationRequest((Integer) m.get("id"), (String) m.get("viewType"), (Integer) m.get("direction"), params == null ? null : ByteBuffer.wrap(params)));
        } else if (method.equals("dispose")) {
            d.dispose((Integer) args);
        } else if (method.equals("touch")) {
            // The list is positional: id, down time, event time, action, x, y. For example [3,
            // 100, 120, 0, 1.5, 2.0] touches view 3 with action 0 at (1.5, 2.0).
            d.onTouch(new ViewTouch(num(args, 0).intValue(), num(args, 1).longValue(), num(args, 2).longValue(), num(args, 3).intValue(), num(args, 4).floatValue(), num(args, 5).floatValue()));
        } else if (method.equals("setDirection")) {
            d.setDirection((Integer) m.get("id"), (Integer) m.get("direction"));
        } else if (method.equals("clearFocus")) {
            d.clearFocus((Integer) args);
        } else {
            // Answers true only when the delegate is an i_2 and its y() returns true. The return
            // stops the null success below from being sent a second time.
            if (method.equals("isSurfaceControlEnabled")) result.success(d instanceof i_2 && ((i_2) d).y());
            else result.notImplemented();
            return;
        }
        // Every handled command replies with success(null).
        result.success(null);
    }

    void localization(Context ctx, String method, Object args, CallResult result) {
        if (!method.equals("Localization.getStringResource")) {
            result.notImplemented();
            return;
        }
        // The arguments must be a JSONObject holding key, and optionally locale.
        JSONObject a = (JSONObject) args;
        if (a.has("locale")) {
            // The locale is given as a language tag. A copied configuration with that locale gives
            // a context that resolves strings in that language.
            Configuration conf = new Configuration(ctx.getResources().getConfiguration());
            conf.setLocale(Locale.forLanguageTag(a.optString("locale")));
            ctx = ctx.createConfigurationContext(conf);
        }
        // getIdentifier returns 0 when the package has no string resource with that name, and that
        // case replies null.
        int id = ctx.getResources().getIdentifier(a.optString("key"), "string", ctx.getPackageName());
        result.success(id == 0 ? null : ctx.getString(id));
    }

    public void onTypefaceRetrieved(Typeface typeface) {
        ((FontRequestCallback) host).onTypefaceRetrieved(typeface);
    }

    public void onTypefaceRequestFailed(int reason) {
        ((FontRequestCallback) host).onTypefaceRequestFailed(reason);
    }
}
