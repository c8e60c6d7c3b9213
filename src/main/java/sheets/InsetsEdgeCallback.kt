package sheets

import android.view.View
import android.view.Window
import app.view.util.WindowInsetsHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lantevik.allinone.video.R

/**
 * Keeps a bottom sheet's content below the status bar: while the sheet reaches under the top inset
 * its top padding covers the overlap, otherwise the sheet keeps its own padding.
 */
class InsetsEdgeCallback(private val bottomSheet: View?, private val insets: WindowInsetsHolder) :
    BottomSheetBehavior.BottomSheetCallback() {
    // The sheet's own padding is the one from before any inset: a callback that replaces the one in the
    // sheet's tag takes it over, since the padding now holds what that one added.
    private val initialPaddingTop: Int = (bottomSheet?.getTag(R.id.edge_to_edge_callback) as InsetsEdgeCallback?)
        ?.initialPaddingTop ?: bottomSheet?.paddingTop ?: 0
    private var window: Window? = null

    /** Sets the window whose sheet this is, and places the sheet for its current position. */
    fun e(window: Window?) {
        this.window = window
        bottomSheet?.let { place(it) }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        place(bottomSheet)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        place(bottomSheet)
    }

    private fun place(sheet: View) {
        val insetTop = insets.getSystemWindowInsetTop()
        val top = if (sheet.top < insetTop) initialPaddingTop + insetTop - sheet.top else initialPaddingTop
        sheet.setPadding(sheet.paddingLeft, top, sheet.paddingRight, sheet.paddingBottom)
    }
}
