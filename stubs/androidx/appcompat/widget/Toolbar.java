// Stand-in for AppCompat's Toolbar: its menu-item check and click listener (minified fields).
package androidx.appcompat.widget;

import android.view.MenuItem;

/**
 * A plain class here, unlike AppCompat's Toolbar, a ViewGroup built with a Context.
 */
public class Toolbar {
    public ItemCheck P;
    public Object R;

    /** Takes a menu item when it handles it. */
    public interface ItemCheck {
        boolean a(MenuItem item);
    }
}
