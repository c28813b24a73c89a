/*
 * Extends the platform MenuItem interface and adds no members of its own.
 */
package menuitem;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
}
