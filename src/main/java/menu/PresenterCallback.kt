/*
 * Close and submenu-open notices; both menu arguments may be null, and onOpenSubMenu returns a
 * Boolean.
 */
package menu

interface PresenterCallback {
    fun onCloseMenu(menu: MenuStore?, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(subMenu: MenuStore?): Boolean
}
