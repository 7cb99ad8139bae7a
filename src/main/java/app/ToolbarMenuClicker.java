/*
 * Both links start out null and are plain public fields, so whoever assigns them decides which
 * window callback receives the clicks.
 */
package app;

import android.view.Window;

/** The toolbar's click listener: hands menu clicks to its action bar's window callback. */
public class ToolbarMenuClicker {
    public ActionBar actionBar;

    public static class ActionBar {
        public Window.Callback windowCallback;
    }
}
