/*
 * Yields a view, then, if it is a ViewGroup, everything DescendantIterator produces over its
 * ViewGroupSequence.
 */
package app.view.util

import android.view.View
import android.view.ViewGroup
import iteration.DescendantIterator
import viewtree.ViewGroupSequence

suspend fun SequenceScope<View>.walk(view: View) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(DescendantIterator(ViewGroupSequence(view, 7)))
    }
}
