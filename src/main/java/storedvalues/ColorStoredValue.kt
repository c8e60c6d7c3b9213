package storedvalues

import androidx.media3.session.legacy.StoredValue
import colors.Color

/** Holds a packed ARGB color; its value is a Color, whose text form is #AARRGGBB. */
class ColorStoredValue(@JvmField val name: String, @JvmField val value: Int) : StoredValue() {
    override fun name(): String = name

    override fun value(): Any = Color(value)
}
