/*
 * Stored value pairing a name with a Long number that value() returns boxed.
 */
package storedvalues

import androidx.media3.session.legacy.StoredValue

class IntegerStoredValue(@JvmField val name: String, @JvmField val value: Long) : StoredValue() {
    override fun name(): String = name

    override fun value(): Any = value
}
