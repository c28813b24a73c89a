/*
 * Declares the contract that ActionModeWrapper forwards to: title, subtitle and custom view
 * setters and getters, invalidate, finish, getMenu and getMenuInflater. Subclasses supply all of
 * the behaviour, and setTitle and setSubtitle each have a text form and an int form.
 */
package actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

// The app's own action mode; getMenu() returns a menu.MenuBuilder.
public abstract class BaseActionMode {
    public abstract void setTitle(CharSequence v);
    public abstract void setTitle(int v);
    public abstract void setSubtitle(CharSequence v);
    public abstract void setSubtitle(int v);
    public abstract void setCustomView(View v);
    public abstract void invalidate();
    public abstract void finish();
    /**
     * ActionModeWrapper casts this result to MenuBuilder, so returning any other Menu breaks its
     * getMenu.
     */
    public abstract Menu getMenu();
    public abstract CharSequence getTitle();
    public abstract CharSequence getSubtitle();
    public abstract View getCustomView();
    public abstract MenuInflater getMenuInflater();
}
