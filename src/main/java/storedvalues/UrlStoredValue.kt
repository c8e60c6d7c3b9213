package storedvalues

import androidx.media3.session.legacy.StoredValue

/**
 * Stored value pairing a name with a string that value() returns unchanged and unparsed.
 */
class UrlStoredValue(@JvmField val name: String, @JvmField val value: String) : StoredValue() {
    override fun name(): String = name

    override fun value(): Any = value
}
