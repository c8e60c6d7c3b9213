/*
 * Implementations get either a plain success call or the AdError that describes the failure.
 */
package media

import com.google.android.gms.ads.AdError

/** Told when the ad network's SDK finished initializing, or failed to. */
interface MediaCallback {
    fun notifyInitialized()

    fun notifyInitializationFailed(adError: AdError)
}
