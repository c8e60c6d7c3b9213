/*
 * Walks a ViewGroup's children lazily by index, rechecking childCount at each step so children
 * removed mid-walk shorten it.
 */
package viewtree

import android.view.View
import android.view.ViewGroup

/** Kind 7: the direct children of a view group, in order. */
class ViewGroupSequence(@JvmField val group: ViewGroup, @JvmField val kind: Int) : Sequence<View> {
    override fun iterator(): Iterator<View> = object : Iterator<View> {
        private var index = 0

        override fun hasNext(): Boolean = index < group.childCount

        // getChildAt gives null out of range, which is turned into IndexOutOfBoundsException.
        override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }
}
