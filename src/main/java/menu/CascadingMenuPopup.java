/*
 * Keeps the showing menus in a list in opening order and posts hover work on a handler bound to
 * the main looper, so that work runs on the main thread.
 */
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The menus showing, each beside the one it opened from, and the handler of their hovers. */
public class CascadingMenuPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();
}
