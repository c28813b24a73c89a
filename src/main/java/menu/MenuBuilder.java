/*
 * Keeps menu items in one list sorted by order and answers every Menu query by a linear scan of
 * it. Items enter only through add, which inserts each one at its sorted place, so list position
 * is display order and getItem follows it. Group operations touch every item with the matching
 * group id; id lookups take the first match. Item is an inner class and reads the outer context to
 * resolve resource ids.
 */
package menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import java.util.ArrayList;
import menuitem.SupportMenuItem;

// In-memory menu: items kept sorted by order; no sub-menus, intent options or shortcut keys.
public class MenuBuilder implements Menu {
    public final Context context;
    /**
     * Kept sorted by order at all times; add is the only method that inserts.
     */
    public final ArrayList<SupportMenuItem> items = new ArrayList<>();

    public MenuBuilder(Context context) {
        this.context = context;
    }

    public MenuItem add(int g, int id, int o, CharSequence t) {
        // Walks back from the end past every item with a larger order, so equal orders keep
        // insertion order. With orders [0,2,2,5], adding order 2 stops at index 3, giving
        // [0,2,2,2new,5].
        int i = items.size();
        while (i > 0 && items.get(i - 1).getOrder() > o) i--;
        Item item = new Item(g, id, o, t);
        items.add(i, item);
        return item;
    }

    /**
     * Menu.NONE is 0 for group, id and order, so these items land after every existing item whose
     * order is 0 or less.
     */
    public MenuItem add(CharSequence t) { return add(Menu.NONE, Menu.NONE, Menu.NONE, t); }
    /**
     * The string resource is resolved once, at add time, through the context.
     */
    public MenuItem add(int r) { return add(Menu.NONE, Menu.NONE, Menu.NONE, context.getString(r)); }
    public MenuItem add(int g, int id, int o, int r) { return add(g, id, o, context.getString(r)); }
    /**
     * Sub-menus are not supported; each addSubMenu form throws.
     */
    public SubMenu addSubMenu(CharSequence t) { throw new UnsupportedOperationException(); }
    public SubMenu addSubMenu(int r) { throw new UnsupportedOperationException(); }
    public SubMenu addSubMenu(int g, int id, int o, CharSequence t) { throw new UnsupportedOperationException(); }
    public SubMenu addSubMenu(int g, int id, int o, int r) { throw new UnsupportedOperationException(); }
    /**
     * Always throws and never fills out.
     */
    public int addIntentOptions(int g, int id, int o, ComponentName c, Intent[] s, Intent i, int f, MenuItem[] out) { throw new UnsupportedOperationException(); }
    /**
     * With no matching id, findItem returns null and remove(null) leaves the list unchanged. With
     * duplicate ids, only the first match is removed.
     */
    public void removeItem(int id) { items.remove(findItem(id)); }
    /**
     * Removes every item in the group, not just the first.
     */
    public void removeGroup(int g) { items.removeIf(i -> i.getGroupId() == g); }
    public void clear() { items.clear(); }
    /**
     * Only the checkable flag is applied; the exclusive argument is not stored anywhere.
     */
    public void setGroupCheckable(int g, boolean c, boolean e) { for (MenuItem i : items) if (i.getGroupId() == g) i.setCheckable(c); }
    public void setGroupVisible(int g, boolean v) { for (MenuItem i : items) if (i.getGroupId() == g) i.setVisible(v); }
    public void setGroupEnabled(int g, boolean e) { for (MenuItem i : items) if (i.getGroupId() == g) i.setEnabled(e); }

    public boolean hasVisibleItems() {
        for (MenuItem i : items) if (i.isVisible()) return true;
        return false;
    }

    public MenuItem findItem(int id) {
        // Returns the first match in sorted order, or null when no item has the id.
        for (MenuItem i : items) if (i.getItemId() == id) return i;
        return null;
    }

    public int size() { return items.size(); }
    /**
     * The index is into the sorted list; an out-of-range index throws IndexOutOfBoundsException.
     */
    public MenuItem getItem(int i) { return items.get(i); }
    public void close() {}
    /**
     * Shortcut characters stored on items are never matched, so both shortcut methods report no
     * match.
     */
    public boolean performShortcut(int k, KeyEvent e, int f) { return false; }
    public boolean isShortcutKey(int k, KeyEvent e) { return false; }

    public boolean performIdentifierAction(int id, int f) {
        // The flags argument is ignored. The cast holds for items created by add.
        Item i = (Item) findItem(id);
        // Returns false when the item is missing, disabled or has no click listener. Otherwise it
        // returns the listener's answer, and the listener receives this Item.
        return i != null && i.enabled && i.click != null && i.click.onMenuItemClick(i);
    }

    // Qwerty mode only changes shortcut matching, and this menu has no shortcut keys.
    public void setQwertyMode(boolean q) {}

    /**
     * Plain holder of one item's state. Setters return this for chaining, and resource-id setters
     * resolve through the outer menu's context.
     */
    public final class Item implements SupportMenuItem {
        final int group, id, order;
        CharSequence title, condensed;
        Drawable icon;
        Intent intent;
        char numeric, alpha;
        /**
         * Items start visible and enabled, and unchecked, uncheckable and collapsed.
         */
        boolean checkable, checked, visible = true, enabled = true, expanded;
        OnMenuItemClickListener click;
        OnActionExpandListener expand;
        View actionView;
        ActionProvider provider;
        /**
         * Stored only; this menu never reads it.
         */
        int showAsAction;

        public Item(int group, int id, int order, CharSequence title) {
            this.group = group;
            this.id = id;
            this.order = order;
            this.title = title;
        }

        public int getItemId() { return id; }
        public int getGroupId() { return group; }
        public int getOrder() { return order; }
        public MenuItem setTitle(CharSequence t) { title = t; return this; }
        public MenuItem setTitle(int r) { return setTitle(context.getString(r)); }
        public CharSequence getTitle() { return title; }
        public MenuItem setTitleCondensed(CharSequence t) { condensed = t; return this; }
        /**
         * Falls back to the full title when no condensed title was set.
         */
        public CharSequence getTitleCondensed() { return condensed != null ? condensed : title; }
        public MenuItem setIcon(Drawable d) { icon = d; return this; }
        /**
         * Resource id 0 clears the icon instead of looking it up.
         */
        public MenuItem setIcon(int r) { return setIcon(r == 0 ? null : context.getDrawable(r)); }
        public Drawable getIcon() { return icon; }
        public MenuItem setIntent(Intent i) { intent = i; return this; }
        public Intent getIntent() { return intent; }
        /**
         * Shortcut characters are stored but never matched by the menu.
         */
        public MenuItem setShortcut(char n, char a) { numeric = n; alpha = a; return this; }
        public MenuItem setNumericShortcut(char n) { numeric = n; return this; }
        public char getNumericShortcut() { return numeric; }
        public MenuItem setAlphabeticShortcut(char a) { alpha = a; return this; }
        public char getAlphabeticShortcut() { return alpha; }
        public MenuItem setCheckable(boolean b) { checkable = b; return this; }
        public boolean isCheckable() { return checkable; }
        public MenuItem setChecked(boolean b) { checked = b; return this; }
        public boolean isChecked() { return checked; }
        public MenuItem setVisible(boolean b) { visible = b; return this; }
        public boolean isVisible() { return visible; }
        public MenuItem setEnabled(boolean b) { enabled = b; return this; }
        public boolean isEnabled() { return enabled; }
        public boolean hasSubMenu() { return false; }
        public SubMenu getSubMenu() { return null; }
        public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener l) { click = l; return this; }
        public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
        /**
         * Both forms store the same value; only setShowAsActionFlags returns the item for
         * chaining.
         */
        public void setShowAsAction(int a) { showAsAction = a; }
        public MenuItem setShowAsActionFlags(int a) { showAsAction = a; return this; }
        public MenuItem setActionView(View v) { actionView = v; return this; }
        /**
         * Inflated with no parent view.
         */
        public MenuItem setActionView(int r) { return setActionView(LayoutInflater.from(context).inflate(r, null)); }
        public View getActionView() { return actionView; }
        public MenuItem setActionProvider(ActionProvider p) { provider = p; return this; }
        public ActionProvider getActionProvider() { return provider; }

        public boolean expandActionView() {
            // An expand listener that returns false vetoes expansion and leaves the state
            // unchanged. With no listener, expansion always succeeds.
            if (expand != null && !expand.onMenuItemActionExpand(this)) return false;
            // Sets the flag and returns true in one expression.
            return expanded = true;
        }

        public boolean collapseActionView() {
            // Same veto rule as expansion, using the collapse callback.
            if (expand != null && !expand.onMenuItemActionCollapse(this)) return false;
            expanded = false;
            return true;
        }

        public boolean isActionViewExpanded() { return expanded; }
        public MenuItem setOnActionExpandListener(OnActionExpandListener l) { expand = l; return this; }
    }
}
