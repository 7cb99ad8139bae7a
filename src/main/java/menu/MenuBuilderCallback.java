/*
 * Two callbacks for a menu: a selected item, answered with a boolean, and a mode change.
 */
package menu;

import android.view.MenuItem;

public interface MenuBuilderCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
