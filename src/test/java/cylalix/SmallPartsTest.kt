/*
 * Tests a set of small helpers under the host runner. They include a canceller that removes a
 * posted callback from a handler, an event handler, a modifier constant and a mapping list
 * wrapper. Others cover log levels forwarded to a logging singleton, a JSON identity payload, a
 * global layout listener and CylalixManager's session reset. Several tests work on process-wide
 * statics rather than fresh objects: the logging levels and CylalixManager's fields.
 */
package cylalix

import adview.AdContainerController
import android.os.Handler
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.access.ProtectedStaticModifier
import app.errors.*
import app.events.EventHandler
import app.logging.LogLevelConfig
import app.wrap.ListWrapper
import com.inmobi.media.AdViewTracker
import com.onesignal.debug.LogLevel
import com.onesignal.debug.internal.logging.Logging
import identity.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import lantevik.allinone.video.HostRunner
import pn.OppositeModifier
import reactive.Observer
import sp.DelayedRunnable
import viewlisteners.LayoutListener
import java.lang.reflect.Proxy

@RunWith(HostRunner::class)
class SmallPartsTest {
    @Test
    fun cancellerRemovesThePendingCallback() {
        var ran = false
        val handler = Handler(Looper.getMainLooper())
        val callback = DelayedRunnable { ran = true }
        // The callback is posted one second ahead. After cancel the looper idles for two seconds,
        // past the delay, so the callback would have run if it were still queued.
        handler.postDelayed(callback, 1000)
        CallbackCanceller(HostViewWrapper(handler), callback).cancel()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(ran)
    }

    @Test
    fun eventHandlerModifierAndListWrapper() {
        // A dynamic proxy supplies an Observer whose methods all return null, since only its
        // identity matters.
        val observer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Observer::class.java)) { _, _, _ -> null } as Observer
        var seen: Observer? = null
        val handler = EventHandler { seen = it }
        handler.handle(observer)
        assertSame(observer, seen)
        val modifier = ProtectedStaticModifier.PROTECTED_STATIC
        assertEquals("protected_static", modifier.name)
        // name and displayName differ. The display form keeps only the keyword and puts the full
        // modifier in a block comment after it.
        assertEquals("protected/*protected static*/", modifier.displayName)
        assertSame(OppositeModifier.INSTANCE, modifier.opposite)
        // The wrapper maps each element through the source when read, here upper-casing it, and
        // keeps the source it was given.
        val source = fp.Source { (it as String).uppercase() }
        val list = ListWrapper(listOf("a", "b"), source)
        assertEquals(listOf("A", "B"), list.toList())
        assertSame(source, list.source)
    }

    @Test
    fun logLevelsGoToTheLogger() {
        val config = LogLevelConfig()
        // Before any change the log level is WARN and the visual level NONE. alertLevel then feeds
        // visualLogLevel and logLevel feeds logLevel, which swaps the two values.
        assertEquals(LogLevel.WARN, Logging.logLevel)
        assertEquals(LogLevel.NONE, Logging.visualLogLevel)
        config.alertLevel = LogLevel.WARN
        config.logLevel = LogLevel.NONE
        assertEquals(LogLevel.WARN, Logging.visualLogLevel)
        assertEquals(LogLevel.NONE, Logging.logLevel)
    }

    @Test
    fun identityPayloadNestsTheCurrentIdentity() {
        // toJSONObject puts the identity inside a nested current object, with both ids as strings.
        val json = IdentityPayload(UserIdentity("os-1", "ext-1")).toJSONObject()
        assertEquals("os-1", json.getJSONObject("current").getString("onesignalId"))
        assertEquals("ext-1", json.getJSONObject("current").getString("externalId"))
    }

    @Test
    fun layoutListenerTracksViewsAndHiddenContainers() {
        val context = RuntimeEnvironment.getApplication()
        val hidden = View(context)
        hidden.visibility = View.GONE
        var hiddenCalls = 0
        val controller = AdContainerController(hidden) { hiddenCalls++ }
        // While the container is hidden, the kind 1 layout listener calls the controller's hidden
        // callback. Once enabled is false, a second layout pass does not call it.
        LayoutListener(controller, 1).onGlobalLayout()
        controller.enabled = false
        LayoutListener(controller, 1).onGlobalLayout()
        assertEquals(1, hiddenCalls)
        val tracker = AdViewTracker(hidden)
        // Kind 0 drives a tracker, and a hidden view records no events.
        LayoutListener(tracker, 0).onGlobalLayout()
        assertTrue(tracker.events.isEmpty())
    }

    @Test
    fun endSessionResetsTheSessionButKeepsTheVolume() {
        // CylalixManager's fields are static, so this sets up a mid-session state: the volumes,
        // started, a verification step and a volume change notice.
        CylalixManager.volume = 0.5f
        CylalixManager.startVolume = 30f
        CylalixManager.started = true
        CylalixManager.verification = VerificationScript.MIDPOINT
        CylalixManager.notifyVolumeChanged()
        // Only the session fields are reset. The start volume goes back to 1.0 while the volume
        // keeps its last value.
        CylalixManager.endSession()
        assertEquals(1.0f, CylalixManager.startVolume)
        assertFalse(CylalixManager.started)
        assertNull(CylalixManager.verification)
        assertNull(CylalixManager.adSession)
        assertEquals(0.5f, CylalixManager.volume)
    }
}
