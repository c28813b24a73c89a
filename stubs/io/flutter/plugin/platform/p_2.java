// Stand-in for the Flutter engine's platform-view controller: keeps Views by id; texture ids count up.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.*;
import android.view.*;
import channel.*;
import io.flutter.view.n_2;
import views.ViewFactory;

public class p_2 {
    public final Context context;
    public final m_2 registry;
    public final SparseArray<View> views = new SparseArray<>();
    public final SparseBooleanArray textureViews = new SparseBooleanArray();
    public final ChannelHandler L = new ChannelHandler();
    public final Accessibility x = new Accessibility();
    public boolean G;
    private long nextTextureId;

    public p_2(Context context, m_2 registry) {
        this.context = context;
        this.registry = registry;
    }

    public View f(int id) { return views.get(id); }

    public boolean k(int id) { return textureViews.get(id); }

    public void q() { x.a = null; }

    static void touch(View view, ViewTouch t) {
        MotionEvent e = MotionEvent.obtain(t.downTime, t.eventTime, t.action, t.x, t.y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    public static final class Accessibility {
        public n_2 a;
    }

    // Calls for an unknown id (other than create) do nothing.
    public final class ChannelHandler implements ViewHandler {
        public final p_2 b = p_2.this;

        public void synchronizeToHierarchy(boolean hybridComposition) { G = hybridComposition; }

        public void setDirection(int viewId, int direction) {
            if (f(viewId) != null) f(viewId).setLayoutDirection(direction);
        }

        public void createPlatformView(ViewCreationRequest r) {
            ViewFactory factory = registry.b.get(r.viewType);
            if (factory == null) throw new IllegalStateException("Trying to create a platform view of unregistered type: " + r.viewType);
            View v = factory.create(context, r.params == null ? null : factory.argsCodec.decodeMessage(r.params)).getView();
            v.setLayoutDirection(r.direction);
            views.put(r.viewId, v);
        }

        public void offset(int viewId, double left, double top) {
            if (f(viewId) == null) return;
            f(viewId).setX((float) left);
            f(viewId).setY((float) top);
        }

        public void onTouch(ViewTouch t) {
            if (f(t.viewId) != null) touch(f(t.viewId), t);
        }

        public long createTextureView(ViewCreationRequest r) {
            createPlatformView(r);
            textureViews.put(r.viewId, true);
            return nextTextureId++;
        }

        /**
         * Only forgets the view, whereas the engine's controller also disposes the platform view,
         * which this stub never keeps after taking its View.
         */
        public void dispose(int viewId) {
            views.remove(viewId);
            textureViews.delete(viewId);
        }

        public void resize(ResizeRequest r, ResizeCallback callback) {
            if (f(r.viewId) == null) return;
            // Logical sizes are used as pixels unchanged, whereas the engine's controller converts
            // them to physical pixels with the display density before sizing the view.
            int w = (int) Math.round(r.newLogicalWidth), h = (int) Math.round(r.newLogicalHeight);
            f(r.viewId).setLayoutParams(new ViewGroup.LayoutParams(w, h));
            callback.onResized(w, h);
        }

        public void clearFocus(int viewId) {
            if (f(viewId) != null) f(viewId).clearFocus();
        }

        public void createLayerView(ViewCreationRequest r) { createPlatformView(r); }
    }
}
