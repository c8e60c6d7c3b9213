/*
 * Reads unsigned integers from any bit position of a byte array, most significant bit first.
 */
package consent

/** Reads big-endian bit fields of a consent string's bytes. */
class BitStream(private val bytes: ByteArray) {
    fun readBits(offset: Int, length: Int): Int {
        var value = 0
        for (i in offset until offset + length) {
            // Bit i sits in byte i/8 at 7 - i%8 places from the low end; e.g. i=10 reads byte 1
            // shifted right by 5.
            val bit = (bytes[i / 8].toInt() shr (7 - i % 8)) and 1
            value = (value shl 1) or bit
        }
        return value
    }

    /** A 12-bit count at offset. */
    fun readCount(offset: Int): Int = readBits(offset, 12)
}
