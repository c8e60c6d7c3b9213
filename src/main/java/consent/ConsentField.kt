/*
 * Describes a fixed bit range: offset and length ignore the reader they are given and return the
 * constructor values.
 */
package consent

/** A field of the TCF core string: its start bit and its length in bits. */
class ConsentField(private val start: Int, private val bits: Int) {
    fun offset(reader: BitStream): Int = start

    fun length(reader: BitStream): Int = bits

    companion object {
        /**
         * All three constants start at bit 0 and differ only in width: 12, 6 and 2 bits.
         */
        @JvmField
        val CORE_NUM_PUB_RESTRICTION = ConsentField(0, 12)

        @JvmField
        val PURPOSE_ID = ConsentField(0, 6)

        @JvmField
        val RESTRICTION_TYPE = ConsentField(0, 2)
    }
}
