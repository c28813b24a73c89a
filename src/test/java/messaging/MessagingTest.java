/*
 * Robolectric tests of channel messaging over one in-process Messenger. Channels built from
 * PluginHost send calls and messages that handlers registered on the same messenger answer. cb
 * writes each method-call outcome into log as a string, and each test compares log with an
 * expected list. The tests cover method and basic message channels, an incoming-call adapter, the
 * platform views, text input, localization and process-text channels, and a view router. Helpers
 * for editing state, wrapped-line counts, spannable text and library lookup are also tested. Pv
 * records its layout direction and dispose count, and factory builds a new Pv for each create
 * call, keeping it in last.
 */
package messaging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.text.SpannableString;
import android.text.style.LocaleSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import androidx.media3.session.legacy.e0_2;
import app.messaging.CallResult;
import app.plugin.PluginHost;
import channel.ViewCreationRequest;
import engine.Messenger;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.*;
import io.flutter.view.n_2;
import io.flutter.view.q_2;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import views.ViewFactory;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final Messenger m = new Messenger();
    final List<String> log = new ArrayList<>();
    /**
     * Success is logged as "s:" plus the result, an error as "e:code/message/details", and
     * notImplemented as "ni".
     */
    final CallResult cb = new CallResult() {
        public void success(Object r) { log.add("s:" + r); }
        public void error(String c, String msg, Object d) { log.add("e:" + c + "/" + msg + "/" + d); }
        public void notImplemented() { log.add("ni"); }
    };
    Pv last;

    /**
     * dir stays -1 until setLayoutDirection stores a value, and disposed counts dispose calls.
     */
    class Pv extends FrameLayout implements f_2 {
        int dir = -1, disposed;
        Pv() { super(ctx); }
        public View getView() { return this; }
        public void dispose() { disposed++; }
        @Override public void setLayoutDirection(int d) { dir = d; }
    }

    final ViewFactory factory = new ViewFactory(StandardMethodCodec.INSTANCE) {
        public f_2 create(Context c, Object a) { return last = new Pv(); }
    };

    PluginHost json(String name) { return new PluginHost(m, name, JsonCodec.INSTANCE, null, 17, false); }

    /**
     * The router pairs an o_2 and a p_2 built from the same registry and stores them in secondary
     * and primary.
     */
    app.storage.PluginHost router(m_2 reg) { return new app.storage.PluginHost(new o_2(ctx, reg), new p_2(ctx, reg), 30); }

    @Test public void methodChannel() {
        PluginHost a = new PluginHost(m, "t/m"), b = new PluginHost(m, "t/m");
        // a and b share the channel name, so a's handler answers b's send with "pong:ping".
        a.setEventHandler((c, res) -> res.success("pong:" + c.b));
        b.send("ping", null, cb);
        // Replacing the handler with one that reports an error logs "e:E/m/1".
        a.setEventHandler((c, res) -> res.error("E", "m", 1));
        b.send("ping", null, cb);
        // With the handler cleared, the send is reported as notImplemented.
        a.setEventHandler(null);
        b.send("ping", null, cb);
        assertEquals(List.of("s:pong:ping", "e:E/m/1", "ni"), log);
    }

    @Test public void messageChannel() {
        PluginHost ch = new PluginHost(m, "t/b", JsonCodec.INSTANCE, null, 16, false);
        List<Object> got = new ArrayList<>();
        ch.setMessageHandler((msg, rep) -> rep.reply(msg));
        ch.send("hi", got::add);
        // A handler that throws leads to a null reply instead of an exception at the sender. The
        // failure is logged at ERROR under a tag that includes the channel name.
        ch.setMessageHandler((msg, rep) -> { throw new RuntimeException(); });
        ch.send("hi", got::add);
        assertEquals(Arrays.asList("hi", null), got);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("BasicMessageChannel#t/b").get(0).type);
    }

    @Test public void incomingAdapter() throws Exception {
        PluginHost ch = new PluginHost(m, "c", StandardMethodCodec.INSTANCE, null, 17, false);
        ByteBuffer call = StandardMethodCodec.INSTANCE.encodeMethodCall(new e0_2("ping", null, 26, false));
        ByteBuffer[] out = new ByteBuffer[1];
        // Kind-24 hosts adapt raw messages to the method handler and send the encoded reply to the
        // callback.
        new app.storage.PluginHost(ch, (MethodCallHandler) (c, r) -> r.success("ok"), 24).onMessage(call, b -> out[0] = b);
        // Expects the five-byte success envelope for the string "ok".
        assertEquals(ByteBuffer.wrap(new byte[] {0, 7, 2, 'o', 'k'}), out[0]);
        // rewind moves the buffer back to its start after the first adapter consumed the call, so
        // the second adapter can read it again.
        new app.storage.PluginHost(ch, (MethodCallHandler) (c, r) -> { throw new RuntimeException("boom"); }, 24).onMessage(call.rewind(), b -> out[0] = b);
        // The handler's exception returns as an error envelope with code "error", the exception
        // message and null details.
        StandardMethodCodec.INSTANCE.decodeEnvelope(out[0], cb);
        assertEquals(List.of("e:error/boom/null"), log);
    }

    @Test public void platformViewsChannel() {
        // The kind-18 host answers platform view calls on m through the router in its secondary.
        // Once secondary is cleared, calls are reported as notImplemented.
        app.storage.PluginHost h = new app.storage.PluginHost(m, 18);
        m_2 reg = new m_2();
        reg.b.put("t", factory);
        h.secondary = router(reg);
        PluginHost ch = new PluginHost(m, "flutter/platform_views_2");
        // create with id 3 and type "t" makes the factory build a view, which the router stores
        // under id 3.
        ch.send("create", Map.of("id", 3, "viewType", "t", "direction", 1), cb);
        assertSame(last, ((o_2) ((app.storage.PluginHost) h.secondary).secondary).x.get(3));
        ch.send("isSurfaceControlEnabled", null, cb);
        ch.send("resize", null, cb);
        h.secondary = null;
        ch.send("dispose", 3, cb);
        // create replies null, isSurfaceControlEnabled replies false, and resize is not
        // implemented. dispose after the router is removed is not implemented either.
        assertEquals(List.of("s:null", "s:false", "ni", "ni"), log);
    }

    @Test public void textInputChannel() {
        app.storage.PluginHost h = new app.storage.PluginHost(m, 20);
        // With no handler in secondary, the call is not implemented; once one is set, the
        // handler's answer comes back.
        json("flutter/textinput").send("TextInput.show", null, cb);
        h.secondary = (MethodCallHandler) (c, r) -> r.success(c.b);
        json("flutter/textinput").send("TextInput.show", null, cb);
        assertEquals(List.of("ni", "s:TextInput.show"), log);
    }

    @Test public void localizationChannel() {
        app.storage.PluginHost h = new app.storage.PluginHost(m, 21);
        // With the package name "android", key "ok" resolves to "OK" and an unknown key replies
        // null. An unknown method, or a call made with no context set, is not implemented.
        h.secondary = new ContextWrapper(ctx) { @Override public String getPackageName() { return "android"; } };
        PluginHost ch = json("flutter/localization");
        ch.send("Localization.getStringResource", Map.of("key", "ok"), cb);
        ch.send("Localization.getStringResource", Map.of("key", "no_such"), cb);
        ch.send("x", null, cb);
        h.secondary = null;
        ch.send("Localization.getStringResource", Map.of("key", "ok"), cb);
        assertEquals(List.of("s:OK", "s:null", "ni", "ni"), log);
    }

    @Test public void processTextChannel() {
        PackageManager pm = ctx.getPackageManager();
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.name = "a.B";
        ri.nonLocalizedLabel = "Look up";
        // Registers one activity that handles PROCESS_TEXT for plain text, so the query maps its
        // activity name to its label.
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), ri);
        // The host is built only to answer process-text calls on m and is not kept.
        new app.storage.PluginHost(m, pm);
        PluginHost ch = new PluginHost(m, "flutter/processtext");
        ch.send("ProcessText.queryTextActions", null, cb);
        ch.send("ProcessText.processTextAction", null, cb);
        assertEquals(List.of("s:{a.B=Look up}", "ni"), log);
    }

    @Test public void viewRouter() {
        m_2 reg = new m_2();
        app.storage.PluginHost r = router(reg);
        o_2 o2 = (o_2) r.secondary;
        p_2 p2 = (p_2) r.primary;
        Pv one = new Pv();
        o2.x.put(1, one);
        p2.views.put(2, one.getView());
        // r.f finds view 1 in o2 and view 2 in p2's views. dispose(1) calls the view's dispose
        // once and removes it from o2.
        assertSame(one, r.f(1));
        assertFalse(r.k(1));
        r.dispose(1);
        assertEquals(List.of(1, 0), List.of(one.disposed, o2.x.size()));
        assertSame(one, r.f(2));
        reg.b.put("t", factory);
        // The router builds the view through the factory registered for "t", stores it under id 3
        // and applies direction 1.
        r.createPlatformView(new ViewCreationRequest(3, "t", 1, null));
        assertSame(last, o2.x.get(3));
        assertEquals(1, last.dir);
        // An unregistered type throws IllegalStateException with the type named in the message.
        assertEquals("Trying to create a platform view of unregistered type: u", assertThrows(IllegalStateException.class,
                () -> r.createPlatformView(new ViewCreationRequest(4, "u", 1, null))).getMessage());
        // r.y stays false until o2 holds a FlutterJNI with surface control enabled.
        assertFalse(r.y());
        (o2.g = new FlutterJNI()).surfaceControlEnabled = true;
        assertTrue(r.y());
        n_2 nb = new n_2();
        // r.b places the same n_2 in both p2 and o2, and r.q sets both back to null.
        r.b(nb);
        assertEquals(List.of(nb, nb), List.of(p2.x.a, o2.w.a));
        r.q();
        assertEquals(Arrays.asList(null, null), Arrays.asList(p2.x.a, o2.w.a));
    }

    @Test public void editingStateMap() {
        // Arguments in order are selection base and extent, composing base and extent, then the
        // text; the -1 values are kept unchanged.
        assertEquals(Map.of("text", "hi", "selectionBase", 1, "selectionExtent", 2, "composingBase", -1, "composingExtent", -1),
                app.storage.PluginHost.buildEditingStateMap(1, 2, -1, -1, "hi"));
    }

    @Test public void wrappedLines() {
        // Each row holds two inputs and the expected count: 5 and 2 give 2, 4 and 2 give 2, 0 and
        // 0 give 1, and 3 and 0 give 4.
        for (int[] c : new int[][] {{5, 2, 2}, {4, 2, 2}, {0, 0, 1}, {3, 0, 4}})
            assertEquals(c[2], app.storage.PluginHost.countWrappedLines(c[0], c[1]));
    }

    @Test public void spannable() {
        SpannableString s = new PluginHost("Hello world", List.of(new q_2(0, 5, 1), new io.flutter.view.o_2(2, 4, 2, "ja")),
                "fr-FR", "https://e.x", 14, false).buildSpannable();
        String got = "";
        for (Object o : s.getSpans(0, 11, Object.class))
            got += o.getClass().getSimpleName() + s.getSpanStart(o) + "-" + s.getSpanEnd(o) + (o instanceof LocaleSpan ? ((LocaleSpan) o).getLocale().toLanguageTag() : "") + " ";
        // Expects the TTS span over 0-5 and the "ja" locale span over 2-4. These come before the
        // URL span and the fr-FR locale span, which both cover all 11 characters.
        assertEquals("TtsSpan0-5 LocaleSpan2-4ja URLSpan0-11 LocaleSpan0-11fr-FR ", got);
        // Null text with no spans builds no spannable and returns null.
        assertNull(new PluginHost(null, List.of(), null, null, 14, false).buildSpannable());
    }

    @Test public void libraryFileAndLog() {
        PluginHost h = new PluginHost(7);
        // The library file is libflutter.so inside the app's private lib directory.
        assertEquals(new File(ctx.getDir("lib", Context.MODE_PRIVATE), "libflutter.so"), h.getLibraryFile(ctx));
        h.logFormatted("%d libs", 1);
        h.fourth = new Object();
        h.logFormatted("%d libs", 2);
        // Only the call made after fourth was set is logged, so "2 libs" is the only message under
        // FlutterJNI.
        assertEquals("[2 libs]", ShadowLog.getLogsForTag("FlutterJNI").stream().map(l -> l.msg).toList().toString());
    }
}
