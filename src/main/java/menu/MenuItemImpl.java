/*
 * An empty class, referenced as the item that a submenu opens from.
 */
package menu;

public class MenuItemImpl {
}
