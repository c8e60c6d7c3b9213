/*
 * Stored value pairing a name with a double that value() returns boxed.
 */
package storedvalues

import androidx.media3.session.legacy.StoredValue

class DoubleStoredValue(@JvmField val name: String, @JvmField val value: Double) : StoredValue() {
    override fun name(): String = name

    override fun value(): Any = value
}
