/*
 * Reads ahead through an in-memory byte array: peekFully copies bytes out and advancePeekPosition
 * skips them, and both move the shared peekPosition forward, never back. Both rely on
 * checkAvailable, which chooses between success, a quiet false at the exact end, and EOFException.
 */
package extractor

import java.io.EOFException

/** Input over bytes read ahead without being consumed; peekPosition counts the bytes peeked so far. */
class PeekableInput(private val data: ByteArray) {
    @JvmField
    var peekPosition = 0

    /** Returns false when allowEndOfInput is set and no byte is left; throws EOFException otherwise. */
    @Throws(EOFException::class)
    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        if (!checkAvailable(length, allowEndOfInput)) {
            return false
        }
        System.arraycopy(data, peekPosition, target, offset, length)
        peekPosition += length
        return true
    }

    @Throws(EOFException::class)
    fun advancePeekPosition(length: Int, allowEndOfInput: Boolean): Boolean {
        if (!checkAvailable(length, allowEndOfInput)) {
            return false
        }
        peekPosition += length
        return true
    }

    private fun checkAvailable(length: Int, allowEndOfInput: Boolean): Boolean {
        // Example: with size 10, peekPosition 8 and length 4, this throws even when
        // allowEndOfInput is set, because only a position exactly at the end returns false.
        if (peekPosition + length <= data.size) {
            return true
        }
        if (allowEndOfInput && peekPosition == data.size) {
            return false
        }
        throw EOFException()
    }
}
