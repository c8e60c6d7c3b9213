/*
 * Wraps one media measurement event as a plain callback, and the companion keeps one shared
 * instance per event.
 */
package cylalix

import com.iab.omid.library.dailymotion.adsession.media.MediaEvents

internal class MediaEventAction(private val functionId: Int) : (Any) -> Unit {
    override fun invoke(events: Any) {

        when (functionId) {
            0 -> {
                (events as MediaEvents).thirdQuartile()
                CylalixManager.log("thirdQuartile")


            }
            1 -> {
                (events as MediaEvents).midpoint()
                CylalixManager.log("midpoint")


            }
            2 -> {
                (events as MediaEvents).firstQuartile()
                CylalixManager.log("firstQuartile")


            }
            else -> {
                // Any id other than 0, 1 or 2 lands here, so startAction (id 3) sends start with
                // startVolume as the first argument and 1 as the second. Every branch casts its
                // argument, so a non-MediaEvents argument throws ClassCastException.
                events as MediaEvents
                events.start(CylalixManager.startVolume, 1f)
                CylalixManager.log("start duration=${CylalixManager.startVolume}")


            }

        }
    }

    companion object {
        val startAction = MediaEventAction(3)
        val thirdQuartileAction = MediaEventAction(0)
        val midpointAction = MediaEventAction(1)
        val firstQuartileAction = MediaEventAction(2)
    }

}
