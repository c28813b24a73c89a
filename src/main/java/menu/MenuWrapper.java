/*
 * Presents a MenuBuilder through the Menu interface, delegating every call and wrapping each
 * returned item in a new MenuItemWrapper. Every add, findItem and getItem makes a fresh wrapper.
 * Two lookups of the same item therefore return different objects that share its state, so compare
 * by id rather than identity. Sub-menu and intent-option calls forward unchanged and so throw as
 * MenuBuilder does.
 */
package menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import menuitem.SupportMenuItem;

public class MenuWrapper implements Menu {
    public final Context context;
    /**
     * All items and their order live here; this wrapper keeps no copy.
     */
    public final MenuBuilder menu;

    public MenuWrapper(Context context, MenuBuilder menu) {
        this.context = context;
        this.menu = menu;
    }

    MenuItem wrap(MenuItem item) {
        // Null passes through so a findItem miss stays null. The cast relies on the menu holding
        // only SupportMenuItem items.
        return item == null ? null : new MenuItemWrapper(context, (SupportMenuItem) item);
    }

    public MenuItem add(CharSequence t) { return wrap(menu.add(t)); }
    public MenuItem add(int r) { return wrap(menu.add(r)); }
    public MenuItem add(int g, int id, int o, CharSequence t) { return wrap(menu.add(g, id, o, t)); }
    public MenuItem add(int g, int id, int o, int r) { return wrap(menu.add(g, id, o, r)); }
    /**
     * These four forwards throw UnsupportedOperationException from MenuBuilder.
     */
    public SubMenu addSubMenu(CharSequence t) { return menu.addSubMenu(t); }
    public SubMenu addSubMenu(int r) { return menu.addSubMenu(r); }
    public SubMenu addSubMenu(int g, int id, int o, CharSequence t) { return menu.addSubMenu(g, id, o, t); }
    public SubMenu addSubMenu(int g, int id, int o, int r) { return menu.addSubMenu(g, id, o, r); }
    public int addIntentOptions(int g, int id, int o, ComponentName c, Intent[] s, Intent i, int f, MenuItem[] out) { return menu.addIntentOptions(g, id, o, c, s, i, f, out); }
    /**
     * With duplicate ids, only the first item in sorted order is removed, as in MenuBuilder.
     */
    public void removeItem(int id) { menu.removeItem(id); }
    public void removeGroup(int g) { menu.removeGroup(g); }
    public void clear() { menu.clear(); }
    public void setGroupCheckable(int g, boolean c, boolean e) { menu.setGroupCheckable(g, c, e); }
    public void setGroupVisible(int g, boolean v) { menu.setGroupVisible(g, v); }
    public void setGroupEnabled(int g, boolean e) { menu.setGroupEnabled(g, e); }
    public boolean hasVisibleItems() { return menu.hasVisibleItems(); }
    public MenuItem findItem(int id) { return wrap(menu.findItem(id)); }
    public int size() { return menu.size(); }
    /**
     * An out-of-range index throws from the underlying list before any wrapping.
     */
    public MenuItem getItem(int i) { return wrap(menu.getItem(i)); }
    public void close() { menu.close(); }
    public boolean performShortcut(int k, KeyEvent e, int f) { return menu.performShortcut(k, e, f); }
    public boolean isShortcutKey(int k, KeyEvent e) { return menu.isShortcutKey(k, e); }
    /**
     * The click listener runs against the MenuBuilder item, not a wrapper.
     */
    public boolean performIdentifierAction(int id, int f) { return menu.performIdentifierAction(id, f); }
    public void setQwertyMode(boolean q) { menu.setQwertyMode(q); }
}
