/*
 * Holds a menu and its callback in public fields and has no behavior of its own.
 */
package widget;

import menu.MenuBuilder;
import menu.MenuPresenterCallback;

public class ActionMenuPresenter {
    public MenuPresenterCallback callback;
    public MenuBuilder menu;
}
