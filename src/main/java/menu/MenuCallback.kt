package menu

import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemSelected(j1: MenuStore, item: MenuItem): Boolean

    fun onMenuModeChange(j: MenuStore)
}
