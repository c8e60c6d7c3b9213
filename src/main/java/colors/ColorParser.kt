/*
 * Short forms double each digit, so #F0A becomes FF00AA, and six-digit results get full alpha:
 * #FF0000 parses to 0xFFFF0000.
 */
package colors

/** Parses #RGB, #ARGB, #RRGGBB and #AARRGGBB into a packed ARGB color. */
object ColorParser {
    @JvmStatic
    fun parse(text: String): Int {
        require(text.startsWith("#")) { "Unknown color $text" }
        val hex = text.substring(1)
        val full = when (hex.length) {
            3, 4 -> hex.map { "$it$it" }.joinToString("")
            6, 8 -> hex
            else -> throw IllegalArgumentException("Unknown color $text")
        }
        // Parsing as a Long lets eight-digit values above 7FFFFFFF fit before they are cut to Int.
        val argb = java.lang.Long.parseLong(full, 16).toInt()
        return if (full.length == 6) argb or -0x1000000 else argb
    }
}
