/*
 * Closes the next level's menu when run, and does nothing when there is no next level. The
 * delegate, the item and the hovered menu are stored with it, but run reads only nextInfo.
 */
package menu;

import media.TaggedDelegate;

/** Runs once an item has been hovered long enough: closes the menu showing after the hovered one. */
public final class SubMenuHoverRunnable implements Runnable {
    public final TaggedDelegate delegate;
    public final CascadingMenuInfo nextInfo;
    public final MenuItemImpl item;
    public final MenuBuilder menu;

    public SubMenuHoverRunnable(TaggedDelegate delegate, CascadingMenuInfo nextInfo, MenuItemImpl item, MenuBuilder menu) {
        this.delegate = delegate;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextInfo != null) {
            nextInfo.menu.close(false);
        }
    }
}
