/*
 * A menu tied to its parent and to the item that opened it; getRootMenu delegates upward, so a
 * submenu at any depth reaches the top menu.
 */
package menu

import android.content.Context

/** A submenu opened from an item of its parent menu. */
class SubMenuStore(context: Context, @JvmField val parent: MenuStore, @JvmField val item: Item) : MenuStore(context) {
    class Item(@JvmField val id: Int)

    override fun getRootMenu(): MenuStore = parent.rootMenu as MenuStore
}
