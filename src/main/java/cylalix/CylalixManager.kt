/*
 * Holds one shared ad measurement session and its event objects as global mutable state, and
 * forwards volume changes to the media events object. notifyVolumeChanged does nothing until
 * mediaEvents is set. endSession finishes the session, clears every reference and resets
 * startVolume and started, so the next session starts clean.
 */
package cylalix

import com.iab.omid.library.dailymotion.adsession.AdEvents
import com.iab.omid.library.dailymotion.adsession.AdSession
import com.iab.omid.library.dailymotion.adsession.ErrorType
import com.iab.omid.library.dailymotion.adsession.media.MediaEvents
import logging.OmsdkLog

object CylalixManager {
    var volume: Float = 1.0f
    var adSession: AdSession? = null
    var startVolume: Float = 1.0f
    var adEvents: AdEvents? = null
    var mediaEvents: MediaEvents? = null
    var verification: VerificationScript? = null
    var started: Boolean = false

    fun notifyVolumeChanged() {
        try {
            mediaEvents?.let {
                it.volumeChange(volume)
                log("volumeChange $volume")
            }
        } catch (e: Exception) {
            // A failure while reporting the volume is passed to the session as a generic error
            // rather than thrown to the caller.
            adSession?.error(ErrorType.GENERIC, e.localizedMessage)
            logError("Error with adSession : VolumeChangeEvent")
        }


    }

    fun log(message: String) {
        OmsdkLog.log("CYLALIX: $message")
    }

    fun logError(message: String) {
        OmsdkLog.logError("CYLALIX: ERROR : $message")
    }

    fun endSession() {
        adSession?.apply {
            finish()
            log("Session End")
        }
        adSession = null
        adEvents = null
        mediaEvents = null
        verification = null
        startVolume = 1.0f
        started = false

    }
}
