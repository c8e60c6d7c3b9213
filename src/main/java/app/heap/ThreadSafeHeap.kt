/*
 * Keeps ScheduledTask nodes in an array-backed binary min-heap ordered by their comparison, and
 * every node stores its own slot in index so it can be removed directly. The size lives in a
 * volatile field changed through SIZE_UPDATER, while the array is changed only under this object's
 * monitor. add, peek and remove take that monitor themselves, and removeAtImpl, siftUp and swap
 * expect the caller to hold it.
 */
package app.heap

import coroutines.ScheduledTask
import coroutines.ScheduledTaskQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class ThreadSafeHeap {
    @JvmField
    public var heap: Array<ScheduledTask?>? = null // guarded by this

    @Volatile
    private var _size = 0

    @Synchronized
    public fun add(node: ScheduledTask) {
        // The cast means add works only on a ScheduledTaskQueue instance. The node is linked to
        // the heap before insertion, and remove later checks that link.
        node.setHeap(this as ScheduledTaskQueue)
        var heap = heap
        if (heap == null) {
            heap = arrayOfNulls(4)
            this.heap = heap
        } else if (SIZE_UPDATER.get(this) >= heap.size) {
            // Capacity starts at 4 and doubles when full, so inserting the fifth node grows the
            // array from 4 to 8 slots.
            heap = heap.copyOf(SIZE_UPDATER.get(this) * 2)
            this.heap = heap
        }
        val i = SIZE_UPDATER.getAndIncrement(this)
        heap[i] = node
        node.index = i
        siftUp(i)
    }

    public fun peek(): ScheduledTask? = synchronized(this) { heap?.get(0) }

    public fun remove(node: ScheduledTask) {
        synchronized(this) {
            if (node.getHeap() != null) {
                removeAtImpl(node.index)
            }
        }
    }

    public fun removeAtImpl(index: Int): ScheduledTask {
        val a = heap!!
        SIZE_UPDATER.decrementAndGet(this)
        if (index < SIZE_UPDATER.get(this)) {
            swap(index, SIZE_UPDATER.get(this))
            val p = (index - 1) / 2
            if (index > 0 && a[index]!! < a[p]!!) {
                swap(index, p)
                siftUp(p)
            } else {
                var i = index
                while (true) {
                    var j = 2 * i + 1
                    if (j >= SIZE_UPDATER.get(this)) break // i.e. (j + 1 > size - 1)
                    if (j + 1 < SIZE_UPDATER.get(this) && a[j +1]!! < a[j]!!) j++
                    if (a[i]!! <= a[j]!!) break
                    swap(i, j)
                    i = j
                }
            }
        }

        // After the swap the removed node sits in the old last slot, whose position equals the
        // decremented size. It is detached there and its index set to -1.
        val last = a[SIZE_UPDATER.get(this)]!!
        last.setHeap(null)
        last.index = -1
        a[SIZE_UPDATER.get(this)] = null
        return last
    }

    public fun siftUp(index: Int) {
        var i = index
        val a = heap!!
        while (i > 0) {
            val p = (i - 1) / 2
            // Stops as soon as the parent is not greater than the child, which keeps the min-heap
            // order.
            if (a[p]!! <= a[i]!!) return
            swap(i, p)
            i = p
        }
    }

    public fun swap(i: Int, j: Int) {
        val a = heap!!
        val ti = a[i]
        val tj = a[j]
        a[i] = tj
        a[j] = ti
        a[i]!!.index = i
        a[j]!!.index = j
    }

    public companion object {
        @JvmField
        public val SIZE_UPDATER: AtomicIntegerFieldUpdater<ThreadSafeHeap> =
            AtomicIntegerFieldUpdater.newUpdater(
                ThreadSafeHeap::class.java,
                "_size"
            )
    }
}
