/*
 * Equality and hash use only the packed int; toString pads to eight hex digits, so 0xFF0000FF
 * prints #FF0000FF.
 */
package colors

/** A packed ARGB color; its text form is #AARRGGBB, which ColorParser reads back. */
class Color(@JvmField val value: Int) {
    override fun equals(other: Any?): Boolean = other is Color && other.value == value

    override fun hashCode(): Int = value

    override fun toString(): String = String.format("#%08X", value)
}
