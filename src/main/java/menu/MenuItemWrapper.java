/*
 * Adapts a SupportMenuItem to the plain MenuItem interface by forwarding every call to the wrapped
 * item. Setters drop the item's return value and return the wrapper, so call chains stay on the
 * wrapper instead of reaching the underlying item. All state lives in the wrapped item, so several
 * wrappers over one item see each other's changes. Nothing is cached here, and each getter reads
 * the item afresh.
 */
package menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import menuitem.SupportMenuItem;

public class MenuItemWrapper implements MenuItem {
    /**
     * The only state; every method reads or writes through it.
     */
    public final SupportMenuItem item;

    public MenuItemWrapper(Context context, SupportMenuItem item) {
        this.item = item;
    }

    public int getItemId() { return item.getItemId(); }
    public int getGroupId() { return item.getGroupId(); }
    public int getOrder() { return item.getOrder(); }
    public MenuItem setTitle(CharSequence t) { item.setTitle(t); return this; }
    /**
     * The wrapped item resolves the resource id itself.
     */
    public MenuItem setTitle(int r) { item.setTitle(r); return this; }
    public CharSequence getTitle() { return item.getTitle(); }
    public MenuItem setTitleCondensed(CharSequence t) { item.setTitleCondensed(t); return this; }
    public CharSequence getTitleCondensed() { return item.getTitleCondensed(); }
    public MenuItem setIcon(Drawable d) { item.setIcon(d); return this; }
    /**
     * Resource id handling, including what 0 means, is left to the wrapped item.
     */
    public MenuItem setIcon(int r) { item.setIcon(r); return this; }
    public Drawable getIcon() { return item.getIcon(); }
    public MenuItem setIntent(Intent i) { item.setIntent(i); return this; }
    public Intent getIntent() { return item.getIntent(); }
    public MenuItem setShortcut(char n, char a) { item.setShortcut(n, a); return this; }
    public MenuItem setNumericShortcut(char n) { item.setNumericShortcut(n); return this; }
    public char getNumericShortcut() { return item.getNumericShortcut(); }
    public MenuItem setAlphabeticShortcut(char a) { item.setAlphabeticShortcut(a); return this; }
    public char getAlphabeticShortcut() { return item.getAlphabeticShortcut(); }
    public MenuItem setCheckable(boolean b) { item.setCheckable(b); return this; }
    public boolean isCheckable() { return item.isCheckable(); }
    public MenuItem setChecked(boolean b) { item.setChecked(b); return this; }
    public boolean isChecked() { return item.isChecked(); }
    public MenuItem setVisible(boolean b) { item.setVisible(b); return this; }
    public boolean isVisible() { return item.isVisible(); }
    public MenuItem setEnabled(boolean b) { item.setEnabled(b); return this; }
    public boolean isEnabled() { return item.isEnabled(); }
    public boolean hasSubMenu() { return item.hasSubMenu(); }
    public SubMenu getSubMenu() { return item.getSubMenu(); }
    /**
     * When MenuBuilder runs the action, the listener gets the underlying Item, not this wrapper,
     * so identity checks against the wrapper fail.
     */
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener l) { item.setOnMenuItemClickListener(l); return this; }
    public ContextMenu.ContextMenuInfo getMenuInfo() { return item.getMenuInfo(); }
    /**
     * Returns nothing, as MenuItem declares, unlike setShowAsActionFlags below.
     */
    public void setShowAsAction(int a) { item.setShowAsAction(a); }
    public MenuItem setShowAsActionFlags(int a) { item.setShowAsActionFlags(a); return this; }
    public MenuItem setActionView(View v) { item.setActionView(v); return this; }
    /**
     * The wrapped item does the layout inflation.
     */
    public MenuItem setActionView(int r) { item.setActionView(r); return this; }
    public View getActionView() { return item.getActionView(); }
    public MenuItem setActionProvider(ActionProvider p) { item.setActionProvider(p); return this; }
    public ActionProvider getActionProvider() { return item.getActionProvider(); }
    /**
     * Passes through the item's result, so an expand listener's veto shows up here as false.
     */
    public boolean expandActionView() { return item.expandActionView(); }
    public boolean collapseActionView() { return item.collapseActionView(); }
    public boolean isActionViewExpanded() { return item.isActionViewExpanded(); }
    /**
     * A MenuBuilder.Item passes itself to this listener, so the callback sees the item rather than
     * this wrapper.
     */
    public MenuItem setOnActionExpandListener(OnActionExpandListener l) { item.setOnActionExpandListener(l); return this; }
}
