/*
 * Adapts the app's own BaseActionMode to the platform ActionMode type by forwarding each call to
 * the wrapped mode, so title, subtitle, custom view, invalidation and finishing all act on it.
 * getMenu is the only method that does more than forward: it wraps the mode's menu in a new
 * MenuWrapper on every call.
 */
package actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import menu.MenuBuilder;
import menu.MenuWrapper;

/**
 * The context is kept only so getMenu can hand it to each MenuWrapper it builds.
 */
public class ActionModeWrapper extends ActionMode {
    public final Context context;
    public final BaseActionMode mode;

    public ActionModeWrapper(Context context, BaseActionMode mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setTitle(CharSequence t) { mode.setTitle(t); }
    public void setTitle(int r) { mode.setTitle(r); }
    public void setSubtitle(CharSequence t) { mode.setSubtitle(t); }
    public void setSubtitle(int r) { mode.setSubtitle(r); }
    public void setCustomView(View v) { mode.setCustomView(v); }
    public void invalidate() { mode.invalidate(); }
    public void finish() { mode.finish(); }
    /**
     * The cast relies on the wrapped mode returning a MenuBuilder; any other Menu type throws
     * ClassCastException here.
     */
    public Menu getMenu() { return new MenuWrapper(context, (MenuBuilder) mode.getMenu()); }
    public CharSequence getTitle() { return mode.getTitle(); }
    public CharSequence getSubtitle() { return mode.getSubtitle(); }
    public View getCustomView() { return mode.getCustomView(); }
    public MenuInflater getMenuInflater() { return mode.getMenuInflater(); }
}
