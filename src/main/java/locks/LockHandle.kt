/*
 * A two-call lock contract; callers pair each lock() with an unlock(), typically in try/finally.
 */
package locks

interface LockHandle {
    fun lock()

    fun unlock()
}
