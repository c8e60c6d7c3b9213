/*
 * An immutable record of the MenuBuilder that a cascading level was opened from.
 */
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One open level of a cascading menu.
 */
public final class MenuInfo {
    public final MenuBuilder parentMenu;

    public MenuInfo(MenuBuilder parentMenu) {
        this.parentMenu = parentMenu;
    }
}
