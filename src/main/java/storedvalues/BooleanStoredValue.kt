package storedvalues

import androidx.media3.session.legacy.d_2

class BooleanStoredValue(@JvmField val name: String, @JvmField val value: Boolean) : d_2() {
    override fun z(): String = name

    override fun C(): Any = value
}
