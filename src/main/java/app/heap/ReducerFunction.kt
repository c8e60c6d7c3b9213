/*
 * Folds a context's elements in one of three ways chosen by kind. Kind 0 counts thread-local
 * elements, kind 1 keeps the first thread-local element seen, and any other kind installs each
 * thread-local element's value into the ThreadContextState it is handed.
 */
package app.heap

import context.ContextElement
import coroutines.ThreadLocalElement
import functions.ContinuationBody
import kotlin.jvm.internal.Lambda

class ReducerFunction(
    arity: Int,
    @JvmField val kind: Int,
) : Lambda<Any?>(arity), ContinuationBody {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? = when (kind) {
        0 -> {
            val newState = second as ContextElement
            if (newState is ThreadLocalElement) {
                // a zero count is replaced by the element itself
                val state = (first as? Int) ?: 1
                // After the zero case the accumulator is the element itself, which is not an Int
                // and counts as 1. The next thread-local element then yields 2, and the one after
                // that yields 3.
                if (state == 0) newState else state + 1
            } else {
                first
            }
        }
        // Once an element is found it is kept, and later ones are ignored.
        1 -> (first as ThreadLocalElement?) ?: (second as? ThreadLocalElement)
        // Installs each thread-local element's value and records it with the value it replaced.
        else -> (first as ThreadContextState).also { state ->
            if (second is ThreadLocalElement) state.append(second, second.updateThreadContext(state.context))
        }
    }

    companion object {
        @JvmField
        val COUNTER = ReducerFunction(2, 0)

        @JvmField
        val FIRST_OR_PARENT = ReducerFunction(2, 1)

        @JvmField
        val IDENTITY = ReducerFunction(2, 2)
    }
}
