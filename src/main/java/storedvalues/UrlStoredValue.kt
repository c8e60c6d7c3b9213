package storedvalues

import androidx.media3.session.legacy.d_2

class UrlStoredValue(@JvmField val name: String, @JvmField val value: String) : d_2() {
    override fun z(): String = name

    override fun C(): Any = value
}
