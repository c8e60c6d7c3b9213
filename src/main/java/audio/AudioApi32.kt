/*
 * Calls setSpatializationBehavior, added in API 32, on the given builder.
 */
package audio

import android.media.AudioAttributes

object AudioApi32 {
    @JvmStatic
    fun setSpatializationBehavior(builder: AudioAttributes.Builder, behavior: Int) {
        builder.setSpatializationBehavior(behavior)
    }
}
