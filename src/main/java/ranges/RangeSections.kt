/*
 * Measures the section without decoding any vendor ids, reading only the entry count and each
 * entry's flag bit.
 */
package ranges

import consent.BitStream

/**
 * Length in bits of a vendor range section at start: a 12-bit entry count, then per entry a range
 * flag and one 16-bit vendor id, or two for a range.
 */
object RangeSections {
    @JvmStatic
    fun length(reader: BitStream, start: Int): Int {
        val entries = reader.readBits(start, 12)
        var position = start + 12
        for (i in 0 until entries) {
            val isRange = reader.readBits(position, 1) == 1
            // A flag plus two 16-bit ids is 33 bits, and a flag plus one id is 17. Two entries, a
            // range then a single id, give 12+33+17 = 62.
            position += if (isRange) 33 else 17
        }
        return position - start
    }
}
