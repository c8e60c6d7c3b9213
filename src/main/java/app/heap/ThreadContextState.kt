/*
 * Two parallel arrays of count slots, filled in order by append.
 */
package app.heap

import coroutines.ThreadLocalElement

/** The thread-local elements installed for a context, with the values they replaced. */
class ThreadContextState(@JvmField val context: Any?, count: Int) {
    @JvmField
    val values = arrayOfNulls<Any?>(count)

    @JvmField
    val elements = arrayOfNulls<ThreadLocalElement?>(count)

    private var index = 0

    fun append(element: ThreadLocalElement, value: Any?) {
        values[index] = value
        // Both arrays use the same index; a call beyond count throws
        // ArrayIndexOutOfBoundsException.
        elements[index++] = element
    }
}
