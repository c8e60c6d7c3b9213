/*
 * Subtracts one with no range check; e.g. 1 gives 0, 6 gives 5, and 0 gives -1.
 */
package enums

/** Stored-value types are numbered from 1 (string) to 6 (url); this gives their 0-based ordinal. */
object EnumOrdinals {
    @JvmStatic
    fun ordinal(type: Int): Int = type - 1
}
