/*
 * A menu's listener: item selection returns a Boolean, and a separate call reports a mode change.
 */
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuStore, item: MenuItem): Boolean

    fun onMenuModeChange(menu: MenuStore)
}
