/*
 * Keeps a reference to its Toolbar in a public field.
 */
package widget;

import androidx.appcompat.widget.Toolbar;

/** The menu view's item listener, bound to its toolbar. */
public class ToolbarMenuViewListener {
    public Toolbar toolbar;
}
