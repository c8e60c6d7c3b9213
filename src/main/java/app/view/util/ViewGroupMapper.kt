/*
 * Wraps a view in a ViewGroupSequence with argument 7 when it is a ViewGroup, otherwise returns
 * null.
 */
package app.view.util

import android.view.View
import android.view.ViewGroup
import viewtree.ViewGroupSequence

object ViewGroupMapper : (View) -> ViewGroupSequence? {
    override fun invoke(view: View): ViewGroupSequence? = (view as? ViewGroup)?.let { ViewGroupSequence(it, 7) }
}
