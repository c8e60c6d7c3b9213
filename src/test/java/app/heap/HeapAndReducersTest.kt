/*
 * Checks the thread-context reducers and the scheduled-task heap. COUNTER counts
 * ThreadLocalElements, FIRST_OR_PARENT keeps the first element it sees, and IDENTITY installs each
 * thread-local into a ThreadContextState slot together with the value its update returned. The
 * heap test adds tasks out of order, removes one, then drains the rest from index 0.
 */
package app.heap

import coroutines.ScheduledTask
import coroutines.ScheduledTaskQueue
import coroutines.ThreadLocalElement
import context.ContextElement
import org.junit.Assert.*
import org.junit.Test

class HeapAndReducersTest {
    private class Local(val value: String) : ThreadLocalElement {
        var installedIn: Any? = null
        /**
         * Records the context it was installed into and returns a value tagged with its own name,
         * so each stored slot can be identified.
         */
        override fun updateThreadContext(context: Any?): Any? { installedIn = context; return "old-$value" }
    }

    @Test
    fun reducersCountFindAndInstallThreadLocals() {
        val plain = object : ContextElement {}
        val a = Local("a"); val b = Local("b")
        assertSame(a, ReducerFunction.COUNTER(0, a))
        // COUNTER(0, a) returns a itself. COUNTER(a, b) counts a as one plus b for 2, and c then
        // makes 3; a plain element adds nothing.
        assertEquals(3, ReducerFunction.COUNTER(ReducerFunction.COUNTER(a, b), Local("c")))
        assertEquals(0, ReducerFunction.COUNTER(0, plain))
        assertSame(a, ReducerFunction.FIRST_OR_PARENT(null, a))
        assertSame(a, ReducerFunction.FIRST_OR_PARENT(a, b))
        val state = ThreadContextState("ctx", 2)
        // The plain element is skipped, so b fills slot 0 with its returned "old-b".
        ReducerFunction.IDENTITY(ReducerFunction.IDENTITY(state, plain), b)
        assertEquals("ctx", b.installedIn)
        assertSame(b, state.elements[0])
        assertEquals("old-b", state.values[0])
    }

    @Test
    fun heapKeepsTheEarliestTaskFirst() {
        val queue = ScheduledTaskQueue()
        val tasks = listOf(50L, 10L, 40L, 30L, 20L).map { ScheduledTask(it) }
        tasks.forEach { queue.add(it) }
        assertEquals(10L, queue.peek()!!.nanoTime)
        // Removing the earliest task detaches it: index becomes -1 and heap null, so the second
        // remove does nothing.
        queue.remove(tasks[1])
        assertEquals(-1, tasks[1].index)
        assertNull(tasks[1].heap)
        queue.remove(tasks[1])
        assertEquals(20L, queue.peek()!!.nanoTime)
        // Repeatedly removing index 0 while peek is non-null yields the remaining times in
        // ascending order.
        val order = generateSequence { queue.peek()?.let { queue.removeAtImpl(0) } }.map { it.nanoTime }.toList()
        assertEquals(listOf(20L, 30L, 40L, 50L), order)
        assertNull(queue.peek())
    }
}
