package storedvalues

import androidx.media3.session.legacy.d_2
import colors.Color

/** Holds a packed ARGB color; its value is a Color, whose text form is #AARRGGBB. */
class ColorStoredValue(@JvmField val name: String, @JvmField val value: Int) : d_2() {
    override fun z(): String = name

    override fun C(): Any = Color(value)
}
