// Stand-in for AppCompat's ActionMenuView: its item-click listener and menu callback (minified fields).
package androidx.appcompat.widget;

import menu.MenuBuilderCallback;
import widget.ToolbarMenuViewListener;

/**
 * A plain class here, unlike AppCompat's ActionMenuView, which is a View built with a Context.
 */
public class ActionMenuView {
    public ToolbarMenuViewListener J;
    public MenuBuilderCallback E;
}
