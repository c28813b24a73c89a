/*
 * Tests plugin glue between platform code and Flutter channels: a webview JavaScript channel
 * sending messages through a messenger, connectivity updates sent to an event sink, tasks run
 * under a session lock, the share plugin's chooser and one-reply rule, key events over a JSON
 * channel, queued player events flushed to a bridge, and bounds text. Rec records everything a
 * sink or method result receives, in order, so each test compares one list. Work posted to the
 * main looper is checked only after the looper is idled.
 */
package plugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import androidx.appcompat.widget.v3_2;
import androidx.media3.session.legacy.e0_2;
import app.channel.EventStream;
import app.dispatch.TaskRunnable;
import app.graphics.EdgeInsets;
import app.keys.KeyEventChannel;
import app.messaging.CallResult;
import app.player.EventBridge;
import app.playerevent.*;
import app.scope.TaskScope;
import app.share.ShareResultManager;
import app.tagged.TaggedWrapper;
import bridge.ProxyRegistrar;
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;
import engine.Messenger;
import io.flutter.plugin.platform.e_2;
import java.util.*;
import mediasession.*;
import messaging.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    static final String POST = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";
    static final String UNAVAILABLE = "dev.fluttercommunity.plus/share/unavailable";
    /**
     * Messages decoded by the test handlers; JUnit makes a fresh instance for each test.
     */
    final List<Object> sent = new ArrayList<>();

    /**
     * Errors are stored as ["error", code, message, details] so they can be compared with plain
     * lists.
     */
    static class Rec implements EventStream, CallResult {
        final List<Object> got = new ArrayList<>();
        public void success(Object o) { got.add(o); }
        public void error(String c, String m, Object d) { got.add(Arrays.asList("error", c, m, d)); }
        public void notImplemented() { got.add("notImplemented"); }
    }

    /**
     * Wires a JavaScript channel to a messenger through a registrar; only a channel added to the
     * registry has an instance id.
     */
    void postHi(boolean registered) {
        Messenger m = new Messenger();
        InstanceRegistry reg = new InstanceRegistry();
        JsMessageChannel ch = new JsMessageChannel(new ChannelApi(new ProxyRegistrar(m, reg)));
        if (registered) reg.add(ch);
        // The handler decodes the outgoing message and replies with an empty list, which counts as
        // a successful reply.
        m.setMessageHandler(POST, (buf, r) -> {
            sent.add(StandardMethodCodec.INSTANCE.decodeMessage(buf));
            r.reply(StandardMethodCodec.INSTANCE.encodeMessage(List.of()));
        });
        // Action 17 posts "hi" on the channel.
        new TaskRunnable(ch, "hi", 17).run();
    }

    @Test public void postMessageSendsChannelIdAndText() {
        postHi(true);
        // The message is [instance id, text]; the first registered instance gets id 0.
        assertEquals(List.of(List.of(0L, "hi")), sent);
    }

    @Test public void unregisteredChannelReportsAndSendsNothing() {
        postHi(false);
        assertTrue(sent.isEmpty());
        // Without registration nothing is sent, and the error is logged instead.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains("missing-instance-error")));
    }

    @Test public void connectivityListGoesToSink() {
        ConnectivityBroadcastReceiver r = new ConnectivityBroadcastReceiver();
        Rec rec = new Rec();
        r.b = rec;
        // Action 14 passes the connectivity list to sink `b` as one event.
        new TaskRunnable(r, new ArrayList<>(List.of("wifi")), 14).run();
        assertEquals(List.of(List.of("wifi")), rec.got);
    }

    @Test public void innerTaskRunsPreparedAndLocked() {
        SessionState st = new SessionState();
        SessionController ctl = new SessionController();
        ConnectivityBroadcastReceiver r = new ConnectivityBroadcastReceiver();
        Rec rec = new Rec() {
            // This success records whether the state lock is held and the state version at that
            // moment.
            public void success(Object o) { got.add(Thread.holdsLock(st.lock)); got.add(st.version); }
        };
        r.b = rec;
        // Action 15 on the e_2 wrapper prepares the controller, then runs the inner task while
        // holding st.lock, with the version already 1.
        new TaskRunnable(new e_2(ctl, st), new TaskRunnable(r, new ArrayList<>(), 14), 15).run();
        assertTrue(ctl.prepared);
        assertEquals(List.of(true, 1), rec.got);
    }

    @Test public void shareStartsChooserAndAnswersEachResultOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ShareResultManager mgr = new ShareResultManager();
        // The share handler runs its work through a TaskScope that posts to the main looper.
        TaggedWrapper w = new TaggedWrapper(new v3_2(app, new TaskScope(new Handler(Looper.getMainLooper())::post)), mgr);
        Rec r1 = new Rec(), r2 = new Rec(), r3 = new Rec();
        w.onMethodCall(new e0_2("share", Map.of("text", "hi"), 26, false), r1);
        // No reply arrives until the posted job has run.
        assertTrue(r1.got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        // After the chooser starts, the result is answered with the unavailable code and the
        // manager records that it called back.
        assertEquals(List.of(UNAVAILABLE), r1.got);
        assertTrue(mgr.calledBack.get());
        // A new call while one is pending answers the old one at once; the old job then stays silent.
        w.onMethodCall(new e0_2("share", Map.of("text", "a"), 26, false), r2);
        // An unknown method name is answered with notImplemented.
        w.onMethodCall(new e0_2("other", Map.of(), 26, false), r3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(UNAVAILABLE), r2.got);
        assertEquals(List.of("notImplemented"), r3.got);
        // Non-map arguments to share are rejected with an exception.
        assertThrows(IllegalArgumentException.class, () -> w.onMethodCall(new e0_2("share", "x", 26, false), r3));
    }

    @Test public void keyEventGoesToKeyChannelAndHandledComesBack() {
        Messenger m = new Messenger();
        m.setMessageHandler("flutter/keyevent", (buf, r) -> {
            sent.add(JsonCodec.INSTANCE.decodeMessage(buf));
            r.reply(JsonCodec.INSTANCE.encodeMessage(Map.of("handled", true)));
        });
        TaggedWrapper w = new TaggedWrapper(new KeyEventChannel(m));
        List<Boolean> handled = new ArrayList<>();
        // A key-down is sent as "keydown" JSON with its key code and character, and the reply's
        // handled flag reaches the callback.
        w.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), handled::add);
        JSONObject j = (JSONObject) sent.get(0);
        assertEquals("keydown", j.optString("type"));
        assertEquals(KeyEvent.KEYCODE_A, j.optInt("keyCode"));
        assertEquals("a", j.optString("character"));
        assertEquals(List.of(true), handled);
        // A multiple-action event is never sent; the callback gets false at once.
        w.onKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2), handled::add);
        assertEquals(1, sent.size());
        assertEquals(List.of(true, false), handled);
    }

    @Test public void flushSendsQueuedEventsInOrderOnlyWithBridge() {
        // A role-9 wrapper keeps its event queue in `secondary`; flushing with no bridge in
        // `primary` leaves the queue untouched.
        TaggedWrapper w = new TaggedWrapper(9);
        ArrayList<Object> q = (ArrayList<Object>) w.secondary;
        PlayerEvent p1 = new PlayerEvent(), p2 = new PlayerEvent();
        q.addAll(List.of(p1, new ErrorEvent("boom"), p2));
        w.flushErrors();
        assertEquals(3, q.size());
        EventBridge bridge = new EventBridge();
        Rec rec = new Rec();
        bridge.sink = rec;
        w.primary = bridge;
        w.flushErrors();
        // With a bridge, events reach the sink in queue order; an ErrorEvent becomes an error with
        // code "VideoError" and its message, and the queue is emptied.
        assertEquals(Arrays.asList(p1, Arrays.asList("error", "VideoError", "boom", null), p2), rec.got);
        assertTrue(q.isEmpty());
    }

    @Test public void boundsDescription() {
        // The two insets appear as the lower and upper bounds, in that order.
        assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=0, top=0, right=0, bottom=0}}",
                new TaggedWrapper(new EdgeInsets(1, 2, 3, 4), new EdgeInsets(0, 0, 0, 0), 0).toString());
    }
}
