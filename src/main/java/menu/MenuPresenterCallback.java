/*
 * Told when a menu closes, and asked, with a boolean answer, about opening a submenu.
 */
package menu;

public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
