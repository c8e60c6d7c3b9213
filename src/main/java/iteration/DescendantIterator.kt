/*
 * A pre-order walk that uses a stack of parent iterators; for children A and D, where A holds B
 * and C, the views come out as A, B, C, D.
 */
package iteration

import android.view.View
import app.view.util.ViewGroupMapper
import viewtree.ViewGroupSequence

/** Walks every descendant depth-first, each view before its children. */
class DescendantIterator(children: ViewGroupSequence) : Iterator<View> {
    private val stack = ArrayList<Iterator<View>>()
    private var current: Iterator<View> = children.iterator()

    override fun hasNext(): Boolean = current.hasNext()

    override fun next(): View {
        val view = current.next()
        val childIterator = ViewGroupMapper.invoke(view)?.iterator()
        // Only a non-empty child iterator is descended into, so current can always continue.
        if (childIterator != null && childIterator.hasNext()) {
            stack.add(current)
            current = childIterator
        } else {
            // Exhausted iterators are popped now, so hasNext only needs to check current.
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.removeAt(stack.size - 1)
            }
        }
        return view
    }
}
