/*
 * The Kotlin counterpart of Provider, whose get may return null.
 */
package inject

interface ValueProvider {
    fun get(): Any?
}
