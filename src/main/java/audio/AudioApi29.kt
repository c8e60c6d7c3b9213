/*
 * Calls setAllowedCapturePolicy, an API 29 method, from its own class.
 */
package audio

import android.media.AudioAttributes

object AudioApi29 {
    @JvmStatic
    fun setAllowedCapturePolicy(builder: AudioAttributes.Builder, policy: Int) {
        builder.setAllowedCapturePolicy(policy)
    }
}
