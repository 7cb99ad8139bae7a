/*
 * Finds its root by following parent links upward until a plain MenuBuilder returns itself.
 */
package menu;

/** A menu opened from an item of its parent menu. */
public class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder parentMenu;
    public final MenuItemImpl item;

    public SubMenuBuilder(MenuBuilder parentMenu, MenuItemImpl item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        // For a submenu of a submenu of menu M, this recurses twice and returns M.
        return parentMenu.getRootMenu();
    }
}
