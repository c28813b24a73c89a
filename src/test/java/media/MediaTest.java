/*
 * Robolectric tests for the app.plugin and app.storage PluginHost classes in their many roles.
 * Each host is built through a constructor that takes an integer alongside its field values, and
 * the tests read results back from fields such as first, second, primary and secondary. The
 * assertions cover a service singleton, controller connection, browser service binding, PGS
 * subtitle decoding, base URL selection and exclusion, frozen lists, a factory, wake locks, bitmap
 * caching, state merging, reflective extension loading, section choice, posting of video size, and
 * a value check. Some tests first reset or advance global state: the PluginHost singleton, the
 * system clock or the main looper.
 */
package media;

import static android.os.Looper.getMainLooper;
import static app.storage.PluginHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.service.media.MediaBrowserService;
import android.util.Log;
import androidx.media3.common.*;
import androidx.media3.exoplayer.*;
import androidx.media3.session.*;
import androidx.media3.session.v0_2;
import app.plugin.PluginHost;
import com.google.common.util.concurrent.e0_2;
import dash.BaseUrl;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import sections.Section;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    Application ctx = RuntimeEnvironment.getApplication();

    static app.storage.PluginHost storageHost(Object secondary, Object primary, int kind) {
        return new app.storage.PluginHost(secondary, primary, kind);
    }

    @Test
    public void singleton() {
        // Clears the static singleton so that getInstance builds a new host instead of returning
        // one left by an earlier test.
        PluginHost.instance = null;
        PluginHost h = PluginHost.getInstance(ctx, null);
        assertSame(h, PluginHost.getInstance(ctx, null));
        // Expects the service to keep the application context of the context it was given.
        assertSame(ctx.getApplicationContext(), ((app.plugin.MediaSessionService) h.first).context);
    }

    /**
     * Builds a connection host around a stub whose pending list already holds the controller info.
     * accept is passed into the result given to onSuccess. A null accept skips onSuccess, so the
     * caller can fail the connection instead.
     */
    static PluginHost connect(boolean released, Boolean accept) {
        u2_2 stub = new u2_2(); v0_2 s = new v0_2(); k0_2 ci = new k0_2(); n2_2 n = new n2_2();
        s.e = new Object(); s.released = released;
        n.a = new w_2();
        ci.e = n;
        stub.n.add(ci);
        PluginHost h = new PluginHost(ci, s, n.a, stub, 4, false);
        if (accept != null) h.onSuccess(new i0_2(accept, new d3_2(), a1_2.b, null, null, null));
        return h;
    }

    @Test
    public void controllerConnect() {
        PluginHost h = connect(false, true);
        u2_2 stub = (u2_2) h.fourth;
        w_2 c = (w_2) h.third;
        // After an accepted connection, the controller info has left the stub's list, stub.m.G
        // accepts it, and the controller has sequence 0 and is still connected.
        assertTrue(!stub.n.contains(h.first) && stub.m.G((k0_2) h.first) && c.sequence == 0 && !c.disconnected);
        assertSame(((v0_2) h.second).y, ((j_2) c.state.getBinder(k.C)).a.customLayout);
        // A rejected connection leaves the controller disconnected with null state. A released
        // session disconnects the controller even when the connection is accepted.
        c = (w_2) connect(false, false).third;
        assertTrue(c.disconnected && c.state == null);
        assertTrue(((w_2) connect(true, true).third).disconnected);
        h = connect(false, null);
        // A failed connection also removes the controller info from the list and disconnects the
        // controller.
        h.onFailure(new Exception());
        assertTrue(!((u2_2) h.fourth).n.contains(h.first) && ((w_2) h.third).disconnected);
    }

    public static class TestCompat extends androidx.media3.session.legacy.MediaBrowserServiceCompat {
        public String onGetRoot(String p, int uid, Bundle hints) { return "root"; }
        public List onLoadChildren(String id) { return null; }
    }

    @Test
    public void browserService() {
        // setupService also runs onCreate, so the service is ready before onBind is called.
        var svc = Robolectric.setupService(TestCompat.class);
        assertNotNull(svc.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        // Expects the framework-side service in impl.second to return the root id "root" from
        // TestCompat's onGetRoot.
        assertEquals("root", ((MediaBrowserService) svc.impl.second).onGetRoot("p", 1, null).getRootId());
    }

    /**
     * Decodes one buffer with a kind-20 host and renders the result as text. The text is the
     * output count, then, for each cue of the first output, its bitmap size, the pixel at (1, 0)
     * in hex, position, line, size and bitmap height.
     */
    static String pgs(byte[] b) {
        List out = new ArrayList();
        new PluginHost(20).decodeFrame(b, 0, b.length, null, out::add);
        String r = "" + out.size();
        for (Object o : ((subtitle.CuesWithTiming) out.get(0)).cues) {
            text.Cue c = (text.Cue) o;
            r += " " + c.bitmap.getWidth() + "x" + c.bitmap.getHeight() + " " + Integer.toHexString(c.bitmap.getPixel(1, 0))
                    + " " + c.position + " " + c.line + " " + c.size + " " + c.bitmapHeight;
        }
        return r;
    }

    @Test
    public void pgsFrame() {
        // This raw buffer is expected to decode to one output holding a single 2x1 bitmap cue.
        byte[] b = HexFormat.of().parseHex("16001300040002" + "00".repeat(15) + "140007000001EB8080FF15000D00000080000006000200010101800000");
        String cue = "1 2x1 ffebebeb 0.0 0.0 0.5 0.5";
        assertEquals(cue, pgs(b));
        // Deflates the same buffer into a 200-byte array. copyOf keeps only the bytes deflate
        // produced, and the compressed input must decode to the same cue.
        java.util.zip.Deflater d = new java.util.zip.Deflater();
        d.setInput(b); d.finish();
        byte[] z = new byte[200];
        assertEquals(cue, pgs(Arrays.copyOf(z, d.deflate(z))));
        // The shorter buffer gives one output with no cues, so the text is just "1". getType
        // returns 2, meaning each frame replaces the cues before it.
        assertTrue(pgs(HexFormat.of().parseHex("140007000001EB8080FF800000")).equals("1") && new PluginHost(20).getType() == 2);
    }

    @Test
    public void baseUrls() {
        PluginHost h = new PluginHost(26);
        // u1 and u2 share a third argument of 1, while u3 has 2. The pick must come from u1 or u2,
        // and repeated calls on the same list must return the same entry.
        BaseUrl u1 = new BaseUrl("u1", "a", 1, 1), u2 = new BaseUrl("u2", "b", 1, 3), u3 = new BaseUrl("u3", "c", 2, 1);
        List l = List.of(u1, u2, u3);
        BaseUrl p = h.pickWeighted(l);
        assertTrue((p == u1 || p == u2) && p == h.pickWeighted(l));
        // A one-entry list returns that entry, and an empty list returns null.
        assertTrue(h.pickWeighted(List.of(u3)) == u3 && h.pickWeighted(List.of()) == null);
        ((HashMap) h.first).put("a", SystemClock.elapsedRealtime() + 1000);
        // Once key "a" is stored with a time one second ahead, u1, whose second argument is "a",
        // is left out of filterUnseen.
        assertEquals(List.of(u2, u3), h.filterUnseen(l));
        // Two seconds later the entry has expired, so filterUnseen returns the full list and also
        // removes the stale entry from the map.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        assertTrue(h.filterUnseen(l).equals(l) && ((HashMap) h.first).isEmpty());
    }

    @Test
    public void frozenItems() {
        // A null frozen list is replaced by the shared EMPTY instance.
        assertSame(immutable.ArrayFrozenList.EMPTY, new PluginHost((immutable.ArrayFrozenList) null, null, null, null).first);
        // The list exposes the two array elements and rejects add with
        // UnsupportedOperationException.
        List l = (List) new PluginHost(new immutable.ArrayFrozenList(new Object[] {1, 2}, 2), null, null, null).first;
        assertEquals(List.of(1, 2), l);
        assertThrows(UnsupportedOperationException.class, () -> l.add(3));
    }

    /**
     * Wraps a fixed object in a Provider whose get always returns that object.
     */
    static inject.Provider pv(Object o) {
        return () -> o;
    }

    @Test
    public void factory() {
        // This Executor runs each task on the calling thread.
        Object e = (java.util.concurrent.Executor) Runnable::run, d = new download.HttpDownloader(), f = new ping.FilePing(),
                lp = new providers.LazyProvider(null);
        PluginHost p = new PluginHost(pv(e), pv(d), new providers.LazyProvider(pv(lp)), pv(f), 25, false);
        // get builds a kind-24 host from the providers' values, and the lazy provider yields lp
        // itself. A second get returns a different host object.
        PluginHost a = (PluginHost) p.get();
        assertEquals(List.of(24, e, d, lp, f), List.of(a.kind, a.first, a.second, a.third, a.fourth));
        assertNotSame(a, p.get());
    }

    @Test
    public void wakeLock() {
        var h = storageHost(null, ctx, 2);
        // Without the WAKE_LOCK permission, secondary stays null and a warning is logged under
        // WakeLockManager.
        updateWakeLock(h, true, true);
        assertTrue(h.secondary == null && ShadowLog.getLogsForTag("WakeLockManager").get(0).type == Log.WARN);
        shadowOf(ctx).grantPermissions("android.permission.WAKE_LOCK");
        // With the permission granted, the call acquires a lock; the later call with false as its
        // last argument releases that same lock.
        updateWakeLock(h, true, true);
        var w = ShadowPowerManager.getLatestWakeLock();
        assertTrue(w.isHeld());
        updateWakeLock(h, true, false);
        assertFalse(w.isHeld());
    }

    @Test
    public void bitmapCache() {
        // calls counts the loads that reach the wrapped loader, so a cache hit leaves it
        // unchanged.
        int[] calls = {0};
        var h = storageHost(null, new BitmapLoader() {
            public e0_2 loadBitmapFromMetadata(s0_2 m) { calls[0]++; return null; }
            public e0_2 loadBitmap(Uri u) { calls[0]++; return new e0_2(); }
            public e0_2 decodeBitmap(byte[] b) { return loadBitmap(null); }
        }, 6);
        Uri u = Uri.parse("u");
        e0_2 f = h.loadBitmap(u);
        s0_2 md = new s0_2();
        md.n = u;
        // Loading the same Uri again, or metadata whose n is that Uri, returns the first future,
        // and the loader still runs once.
        assertTrue(h.loadBitmap(u) == f && h.loadBitmapFromMetadata(md) == f && calls[0] == 1);
        byte[] b = {1, 2};
        e0_2 g = h.decodeBitmap(b);
        // Equal bytes held in a different array hit the cache, so the key compares array contents.
        // The first decode goes through loadBitmap and brings the count to 2.
        assertTrue(h.decodeBitmap(b.clone()) == g && calls[0] == 2);
        // Metadata without a Uri returns null, and the original array still maps to g.
        assertTrue(h.loadBitmapFromMetadata(new s0_2()) == null && h.decodeBitmap(b) == g);
    }

    @Test
    public void stateMerge() {
        Map m = new HashMap(Map.of("a", 1, "b", 2));
        c_2 s = new c_2(m);
        // retainKeys keeps only the listed keys the state contains, ignores "x", and leaves the
        // source map with both of its entries.
        assertTrue(retainKeys(s, List.of("a", "x")).equals(new c_2(Map.of("a", 1))) && m.size() == 2);
        var h = new app.storage.PluginHost(0);
        HashMap reg = (HashMap) h.primary;
        // The first merge, with an empty registry, stores s as the host's state.
        mergeStates(h, s);
        reg.put(null, List.of("a"));
        // A registry entry under a null key makes the next merge throw NullPointerException, and
        // the stored state remains s.
        assertThrows(NullPointerException.class, () -> mergeStates(h, new c_2(Map.of("a", 3))));
        assertSame(s, h.secondary);
        reg.put("k", List.of());
        // An entry with an empty list under "k" makes the merge throw ClassCastException.
        assertThrows(ClassCastException.class, () -> mergeStates(h, s));
    }

    /**
     * Extension class with a public String constructor, which the reflective loader below looks
     * up.
     */
    public static class Foo implements extractor.Extractor {
        public final String s;
        public Foo(String s) { this.s = s; }
    }

    static app.storage.PluginHost ext(support.ExtensionLoader loader) {
        return new app.storage.PluginHost(loader);
    }

    @Test
    public void extractor() {
        int[] n = {0, 0};
        // The loader throws ClassNotFoundException. Both calls return null, but the loader runs
        // only once, so the missing class is remembered.
        var absent = ext(() -> { n[0]++; throw new ClassNotFoundException(); });
        assertTrue(absent.createExtractor() == null && absent.createExtractor() == null && n[0] == 1);
        var foo = ext(() -> Foo.class.getConstructor(String.class));
        assertEquals("x", ((Foo) foo.createExtractor("x")).s);
        // An Integer argument does not fit the String constructor, and createExtractor throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> foo.createExtractor(1));
        var bad = ext(() -> { n[1]++; throw new NoSuchMethodException(); });
        // NoSuchMethodException becomes a RuntimeException with a fixed message. The loader is
        // asked again on the next call, so n[1] reaches 2: this failure is not remembered.
        assertEquals("Error instantiating extension", assertThrows(RuntimeException.class, () -> bad.createExtractor()).getMessage());
        assertThrows(RuntimeException.class, () -> bad.createExtractor());
        assertEquals(2, n[1]);
    }

    /**
     * Builds a one-byte section of type t0, then a section of type t1 with len1 zero bytes.
     */
    static ArrayList sections(int t0, int t1, int len1) {
        return new ArrayList(List.of(new Section(t0, new byte[] {1}), new Section(t1, new byte[len1])));
    }

    @Test
    public void pickSection() {
        var h = new app.storage.PluginHost(8, false);
        // Types 0 and 1 with non-empty data yield a SectionReader.
        h.pickSection(sections(0, 1, 1));
        Object r = h.secondary;
        // A list whose second type is 2 leaves the earlier reader in place.
        h.pickSection(sections(0, 2, 1));
        assertTrue(r instanceof sections.SectionReader && h.secondary == r);
        // An empty second section clears the result to null; a SectionReader over empty data would
        // throw SectionFormatException.
        h.pickSection(sections(1, 1, 0));
        assertNull(h.secondary);
    }

    @Test
    public void videoSize() {
        b0_2 cb = new b0_2();
        y1 s = new y1(640, 480);
        // The update is queued on the main looper, so the callback sees nothing until idle runs
        // the queued task.
        new app.storage.PluginHost(new Handler(getMainLooper()), cb).postOnHandler(s);
        assertNull(cb.videoSize);
        shadowOf(getMainLooper()).idle();
        assertSame(s, cb.videoSize);
    }

    @Test
    public void hasValue() {
        // true in secondary gives true and null gives false. The String "x" throws
        // ClassCastException.
        assertTrue(storageHost(true, null, 9).hasValue() && !storageHost(null, null, 9).hasValue());
        assertThrows(ClassCastException.class, () -> storageHost("x", null, 9).hasValue());
    }
}
