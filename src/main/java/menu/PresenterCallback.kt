package menu

interface PresenterCallback {
    fun onCloseMenu(j1: MenuStore?, b: Boolean)

    fun onOpenSubMenu(p1: MenuStore?): Boolean
}
