// Stand-in for the Flutter engine's second platform-view controller: keeps platform views (f_2) by id.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import channel.ViewTouch;
import io.flutter.embedding.engine.FlutterJNI;

public class o_2 {
    public final m_2 a;
    public final Context c;
    public FlutterJNI g;
    public final SparseArray<f_2> x = new SparseArray<>();
    public final ChannelHandler F = new ChannelHandler();
    public final p_2.Accessibility w = new p_2.Accessibility();

    public o_2(Context c, m_2 a) {
        this.c = c;
        this.a = a;
    }

    public View f(int id) { return x.get(id) == null ? null : x.get(id).getView(); }

    public void q() { w.a = null; }

    public final class ChannelHandler {
        public final o_2 b = o_2.this;

        public void d(int viewId, int direction) { f(viewId).setLayoutDirection(direction); }

        public void l(ViewTouch t) { p_2.touch(f(t.viewId), t); }

        public void o(int viewId) {
            f_2 view = x.get(viewId);
            x.remove(viewId);
            view.dispose();
        }

        public void v(int viewId) { f(viewId).clearFocus(); }
    }
}
