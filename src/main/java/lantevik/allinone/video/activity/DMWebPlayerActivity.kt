/*
 * Plays a stream in a full-screen player web view, taking its URL from the "streamUrl" intent
 * extra. onCreate sets the window flags and builds a parameter map that holds that URL under
 * "video". When the view's m flag is false, it also runs a one-time setup. It then passes the map
 * to playerWebView.c with "load". A back press ends the session held in the shared CylalixManager,
 * resets its fields, blanks the page and pauses the view, while onPause and onResume pass straight
 * to the view.
 */
package lantevik.allinone.video.activity

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.nemosofts.AppCompatActivity
import collections.MapUtils
import collections.WindowCallback
import com.dailymotion.android.player.sdk.PlayerWebView
import com.iab.omid.library.dailymotion.Omid
import coroutines.CoroutineUtils
import dispatch.MainDispatcherHolder
import handlers.PlayerListener
import loader.VideoClickListener
import logging.OmsdkLog
import lantevik.allinone.video.R
import cylalix.CylalixManager
import java.util.HashMap
import java.util.Locale

class DMWebPlayerActivity : AppCompatActivity() {

    override fun j(): Int = R.layout.activity_dmweb_player

    lateinit var playerWebView: PlayerWebView

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Both window settings come before super.onCreate because requestWindowFeature throws an
        // AndroidRuntimeException once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val streamUrl = intent.getStringExtra("streamUrl")

        // The !! makes a missing R.id.player_web fail here with a NullPointerException rather than
        // at first use.
        playerWebView = findViewById<PlayerWebView>(R.id.player_web)!!
        val emptyParams = WindowCallback.INSTANCE
        // params is built from WindowCallback.INSTANCE through MapUtils.toMutableMap, and the
        // stream URL is added to it under "video"; emptyParams itself goes to VideoClickListener
        // as its third argument.
        val params = MapUtils.toMutableMap(emptyParams)
        params.put("video", streamUrl)
        // First load: set up the default player parameters, CYLALIX and the player setup job
        if (!playerWebView.m) {
            // The defaults turn the listed player features off, send fullscreen as an event, and
            // take the locale from the device language, for example "en".
            val defaultParams = HashMap<String, String?>()
            defaultParams["sharing-enable"] = "false"
            defaultParams["watchlater-enable"] = "false"
            defaultParams["like-enable"] = "false"
            defaultParams["collections-enable"] = "false"
            defaultParams["fullscreen-action"] = "trigger_event"
            defaultParams["locale"] = Locale.getDefault().language
            defaultParams["queue-enable"] = "false"
            defaultParams["pubtool"] = "androidsdk"
            // A "queue-enable" entry in params overrides the "false" default; a value that is not
            // a String becomes null through the safe cast.
            if (params.containsKey("queue-enable")) {
                val queueEnable = params.get("queue-enable")
                defaultParams["queue-enable"] = queueEnable as? String
            }
            val context = playerWebView.context
            // Omid is activated with the application context only when it is not already active.
            if (!Omid.isActive()) {
                Omid.activate(context.applicationContext)
            }
            // m is set to true before the coroutine is launched, so if this block is reached again
            // with the same view, it is skipped.
            playerWebView.m = true
            playerWebView.s = PlayerListener(6)
            CoroutineUtils.launch(
                CoroutineUtils.scopeOf(MainDispatcherHolder.dispatcher),
                null,
                0,
                VideoClickListener(playerWebView, defaultParams, emptyParams, null),
                3
            )
        }
        // This call runs on every onCreate, whether or not the setup block ran, so the map holding
        // "video" is always passed to c with "load".
        playerWebView.c("load", params)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val player = playerWebView
        // Ends any open CYLALIX session and resets the shared CylalixManager state, so the next player
        // starts with no session, startVolume 1.0 and started false.
        val adSession = CylalixManager.adSession
        if (adSession != null) {
            adSession.finish()
            // CYLALIX: Session End
            OmsdkLog.log(arrayOfNulls<Any>(0))
        }
        CylalixManager.adSession = null
        CylalixManager.adEvents = null
        CylalixManager.mediaEvents = null
        CylalixManager.verification = null
        CylalixManager.startVolume = 1.0f
        CylalixManager.started = false
        // Loading about:blank replaces the player page before the view is paused.
        player.loadUrl("about:blank")
        player.onPause()
    }

    public override fun onPause() {
        super.onPause()
        // The web view is paused and resumed together with the activity.
        playerWebView.onPause()
    }

    public override fun onResume() {
        super.onResume()
        playerWebView.onResume()
    }
}
