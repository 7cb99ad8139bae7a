/*
 * Wraps the menu that one cascading level shows, and the reference is fixed at construction.
 */
package menu;

public class CascadingMenuInfo {
    public final MenuBuilder menu;

    public CascadingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
