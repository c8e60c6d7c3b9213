/*
 * Stored value pairing a name with a boolean that value() returns boxed.
 */
package storedvalues

import androidx.media3.session.legacy.StoredValue

class BooleanStoredValue(@JvmField val name: String, @JvmField val value: Boolean) : StoredValue() {
    override fun name(): String = name

    override fun value(): Any = value
}
