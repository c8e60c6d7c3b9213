/*
 * Declares one untyped transformation from any value, null included, to another.
 */
package consent

interface ConsentProvider {
    fun apply(obj: Any?): Any?
}
