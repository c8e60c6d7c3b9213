package storedvalues

import androidx.media3.session.legacy.d_2

class IntegerStoredValue(@JvmField val name: String, @JvmField val value: Long) : d_2() {
    override fun z(): String = name

    override fun C(): Any = value
}
