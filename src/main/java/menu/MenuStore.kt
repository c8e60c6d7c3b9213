package menu

import android.content.Context
import androidx.appcompat.view.menu.MenuBuilder

/** A menu (appcompat's MenuBuilder); getRootMenu() and close(Boolean) come from it. */
open class MenuStore(context: Context) : MenuBuilder(context)
