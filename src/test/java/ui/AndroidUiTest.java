/*
 * Exercises UI support code under Robolectric through several `PluginHost` variants. It covers a
 * fragment store, an action-mode callback adapter, named preferences, a SQLite operation result, a
 * view-holder info store, font result delivery and sparse-array clearing. Each test builds its
 * host directly, sets public fields to reach a branch and asserts on the state left behind.
 */
package ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import actionmode.*;
import android.content.Context;
import android.graphics.Typeface;
import android.os.*;
import android.provider.FontsContract;
import android.util.SparseIntArray;
import android.view.*;
import androidx.fragment.app.*;
import androidx.media3.common.v0_2;
import androidx.recyclerview.widget.*;
import app.plugin.PluginHost;
import callbacks.Dispatcher;
import collection.*;
import executors.CallbackExecutor;
import font.FontResult;
import java.lang.reflect.Proxy;
import java.util.*;
import menu.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sqlite.OperationResult;

@RunWith(RobolectricTestRunner.class)
public class AndroidUiTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Collects callback arguments in arrival order, so tests index into it by position.
     */
    final List<Object> got = new ArrayList<>();

    @Test
    public void fragmentStore() {
        PluginHost s = new s0_2().c;
        a0_2 f = new a0_2(), c = new a0_2();
        f.g = "w1";
        c.g = "w2";
        w0_2 m = new w0_2(f);
        s.addActiveFragment(m);
        f.J.c.addActiveFragment(new w0_2(c));
        assertSame(f, s.findFragment("w1"));
        assertSame(c, s.findFragmentRecursive("w2"));
        t0_2 t = (t0_2) s.fourth;
        // The retained entry is seeded so that removing a fragment with `f.Q` set can be seen to
        // drop it too.
        t.retained.put("w1", f);
        f.Q = true;
        s.removeActiveFragment(m);
        assertNull(s.findFragment("w1"));
        // Removal leaves a null slot instead of shortening the list.
        assertEquals(Arrays.asList((Object) null), s.getFragmentList());
        assertTrue(t.retained.isEmpty());
        s.addFragment(f);
        // `addFragment` is expected to set `f.z` on the fragment.
        assertTrue(f.z);
        try {
            s.addFragment(f);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Fragment already added: " + f, e.getMessage());
        }
        Bundle b = new Bundle(), b2 = new Bundle();
        assertNull(s.replaceBundle(b, "w1"));
        assertSame(b, s.replaceBundle(b2, "w1"));
        assertSame(b2, s.replaceBundle(null, "w1"));
    }

    @Test
    public void actionModeCallbackWrapper() {
        MenuBuilder menu = new MenuBuilder(ctx);
        ActionMode.Callback cb = (ActionMode.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ActionMode.Callback.class}, (p, mt, a) -> {
                    got.addAll(Arrays.asList(a));
                    return mt.getName().equals("onActionItemClicked");
                });
        BaseActionMode mode = new BaseActionMode() {
            public void setTitle(CharSequence v) {}
            public void setTitle(int v) {}
            public void setSubtitle(CharSequence v) {}
            public void setSubtitle(int v) {}
            public void setCustomView(View v) {}
            public void invalidate() {}
            public void finish() {}
            public Menu getMenu() { return menu; }
            public CharSequence getTitle() { return "T"; }
            public CharSequence getSubtitle() { return null; }
            public View getCustomView() { return null; }
            public MenuInflater getMenuInflater() { return null; }
        };
        PluginHost h = new PluginHost(ctx, cb);
        assertFalse(h.onCreateActionMode(mode, menu));
        // The second creation must pass the same mode wrapper and menu wrapper as the first, which
        // `got` positions 0–3 confirm; positions 4 and 5 then come from the click.
        h.onCreateActionMode(mode, menu);
        ActionModeWrapper w = (ActionModeWrapper) got.get(0);
        assertSame(mode, w.mode);
        assertSame(w, got.get(2));
        assertSame(menu, ((MenuWrapper) got.get(1)).menu);
        assertSame(got.get(1), got.get(3));
        // The wrapper forwards `getTitle` to the mode, which answers "T".
        assertEquals("T", w.getTitle());
        MenuItem item = menu.add("A");
        assertTrue(h.onActionItemClicked(mode, item));
        assertSame(w, got.get(4));
        assertSame(item, ((MenuItemWrapper) got.get(5)).item);
    }

    @Test
    public void namedPreferences() {
        ctx.getSharedPreferences("p", Context.MODE_PRIVATE).edit().putString("k", "v").putString("t", "x").commit();
        PluginHost h = new PluginHost(ctx, "p");
        assertEquals("v", h.getPreference("k"));
        h.removePreference("k");
        h.removePreference("t");
        assertEquals("v", h.getPreference("k"));
        h.flushPreferences();
        assertEquals("", h.getPreference("k"));
        assertEquals("x", h.getPreference("t"));
        assertEquals("", new PluginHost((Context) null, "p").getPreference("k"));
    }

    @Test
    public void operationResult() {
        PluginHost h = new PluginHost(9, false);
        OperationResult r = h;
        Exception ex = new Exception();
        r.setError("boom", ex);
        assertEquals("sqlite_error", h.second);
        assertEquals("boom", h.third);
        assertSame(ex, h.fourth);
        r.setTag(42);
        assertEquals(42, h.first);
    }

    @Test
    public void viewInfoStore() {
        app.storage.PluginHost h = new app.storage.PluginHost(5);
        SimpleArrayMap map = (SimpleArrayMap) h.primary;
        y0_2 vh = new y0_2(), other = new y0_2();
        v0_2 info = new v0_2();
        h.setPostCallback(vh, info);
        i1_2 rec = (i1_2) map.get(vh);
        assertSame(info, h.popFromLayoutStep(vh, 8));
        assertNull(map.get(vh));
        assertSame(rec, i1_2.a());
        assertNull(h.popFromLayoutStep(vh, 8));
        h.setPostCallback(vh, info);
        rec = (i1_2) map.get(vh);
        rec.a |= 3;
        try {
            h.popFromLayoutStep(vh, 2);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Must provide flag PRE or POST", e.getMessage());
        }
        // The flags start as 8 and `|= 3` makes them 11; clearing must leave 8, so only bits 1 and
        // 2 are cleared.
        h.clearDisappearedFlag(vh);
        assertEquals(8, rec.a);
        SparseLongMap sec = (SparseLongMap) h.secondary;
        // Two holders are placed in the sparse map by hand so that removal at index 0 must compact
        // the arrays.
        sec.keys[0] = 1;
        sec.keys[1] = 2;
        sec.values[0] = vh;
        sec.values[1] = other;
        sec.count = 2;
        h.removeHolder(vh);
        // compaction keeps the other entry, shifted down
        assertEquals(1, sec.size());
        assertSame(other, sec.valueAt(0));
        assertEquals(2, sec.keys[0]);
        // Removing the holder also drops its map record and recycles it with its flags reset to 0.
        assertNull(map.get(vh));
        assertSame(rec, i1_2.a());
        assertEquals(0, rec.a);
    }

    @Test
    public void fontResultDelivery() {
        FontsContract.FontRequestCallback cb = new FontsContract.FontRequestCallback() {
            public void onTypefaceRetrieved(Typeface t) { got.add(t); }
            public void onTypefaceRequestFailed(int r) { got.add(r); }
        };
        app.storage.PluginHost h = new app.storage.PluginHost(new Dispatcher(0, cb), new CallbackExecutor(null));
        h.onFontLoaded(new FontResult(Typeface.DEFAULT, 0));
        h.onFontLoaded(new FontResult(null, -3));
        assertEquals(Arrays.asList(Typeface.DEFAULT, -3), got);
        got.clear();
        h = new app.storage.PluginHost(new Dispatcher(0, cb), new CallbackExecutor(new Handler(Looper.getMainLooper())));
        h.onFontLoaded(new FontResult(Typeface.DEFAULT, 0));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Typeface.DEFAULT), got);
    }

    @Test
    public void clearSparseArray() {
        app.storage.PluginHost h = new app.storage.PluginHost(4);
        ((SparseIntArray) h.primary).put(1, 2);
        ((SparseIntArray) h.secondary).put(1, 2);
        h.clearSparseArray();
        assertEquals(0, ((SparseIntArray) h.primary).size());
        assertEquals(1, ((SparseIntArray) h.secondary).size());
    }
}
