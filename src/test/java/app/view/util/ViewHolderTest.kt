/*
 * Exercises ViewHolder, a class whose constructors wrap unrelated collaborators: ad listeners
 * bridged to mediation callbacks, an initialization callback, a loader factory, an accessibility
 * node provider, a ContentInfo builder, list and bit-stream measurers, a bottom-sheet insets
 * listener, an image loader and a keyboard hider. The integer passed with each collaborator
 * decides which role the instance plays. A `recorder` proxy logs outgoing calls, with their first
 * argument where there is one. Android views run under Robolectric through HostRunner.
 */
package app.view.util

import android.app.Activity
import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.drawable.*
import android.net.Uri
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import adapters.InterstitialAdHolder
import adapters.RewardedAdHolder
import accessibility.NodeProviderApi26
import app.media.util.ActionDispatcher
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdCallback
import lantevik.allinone.video.HostRunner
import listeners.AuthPreferences
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import consent.*
import fragments.FragmentRecord
import imagerequests.ImageRequest
import lantevik.allinone.video.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sessionloaders.DispatcherSession
import sessions.SessionRegistry
import sorting.EntryComparator
import widgets.LoadingImageView
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

@RunWith(HostRunner::class)
class ViewHolderTest {
    /**
     * Built on first use, so tests that need no Activity never pay for one.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** A proxy of the interface that records each call as "name" or "name:firstArgument". */
    private inline fun <reified T> recorder(calls: MutableList<String>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls.add(if (args.isNullOrEmpty()) m.name else m.name + ":" + args[0]); null
        } as T

    @Test
    fun pangleListenersReportToTheMediationCallbacks() {
        val calls = ArrayList<String>()
        val interstitial = InterstitialAdHolder()
        interstitial.adCallback = recorder<MediationAdCallback>(calls)
        val listener = ViewHolder(interstitial, 20)
        // Showing an ad reports both opened and impression. A click becomes reportAdClicked and a
        // dismissal becomes onAdClosed.
        listener.onAdShowed(); listener.onAdClicked(); listener.onAdDismissed()
        assertEquals(listOf("onAdOpened", "reportAdImpression", "reportAdClicked", "onAdClosed"), calls)
        calls.clear()
        val rewarded = RewardedAdHolder()
        var reward: RewardItem? = null
        rewarded.adCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediationRewardedAdCallback::class.java)) { _, m, args ->
            calls.add(m.name); if (m.name == "onUserEarnedReward") reward = args[0] as RewardItem; null
        } as MediationRewardedAdCallback
        val rewardedListener = ViewHolder(rewarded, 0)
        rewardedListener.onAdShowed()
        val item = PAGRewardItem()
        // The earned reward is forwarded, while the failure callback reports nothing, so the log
        // ends at onUserEarnedReward.
        rewardedListener.onUserEarnedReward(item)
        rewardedListener.onUserEarnedRewardFail(3, "no")
        assertEquals(listOf("onAdOpened", "reportAdImpression", "onUserEarnedReward"), calls)
        // The reward handed on wraps the original PAGRewardItem as its owner.
        assertSame(item, (reward as AuthPreferences).owner)
        // A holder with no callback set accepts onAdShowed without throwing.
        ViewHolder(RewardedAdHolder(), 0).onAdShowed()
    }

    @Test
    fun initListenerPassesTheErrorMessage() {
        val calls = ArrayList<String>()
        val listener = ViewHolder(recorder<InitializationCompleteCallback>(calls), 0)
        listener.notifyInitialized()
        // The failure is forwarded with only the AdError's message text.
        listener.notifyInitializationFailed(AdError(101, "Pangle init failed", "com.pangle.ads"))
        assertEquals(listOf("onInitializationSucceeded", "onInitializationFailed:Pangle init failed"), calls)
    }

    @Test
    fun loaderFactoryNodeProviderAndToString() {
        // As a loader factory, it reports support and creates a DispatcherSession that shares the
        // factory's ActionDispatcher target.
        val factory = ViewHolder(3)
        assertTrue(factory.isSupported())
        val session = factory.createSession(object : SessionRegistry {}) as DispatcherSession
        assertSame(factory.target, session.dispatcher)
        assertTrue(factory.target is ActionDispatcher)
        // This provider offers no node, no focus, and refuses any action.
        val provider = ViewHolder(4).target as NodeProviderApi26
        assertNull(provider.createAccessibilityNodeInfo(1))
        assertNull(provider.findFocus(1))
        assertFalse(provider.performAction(1, 16, null))
        val record = ViewHolder(FragmentRecord("LatestFragment", "latest"), 19)
        assertTrue(record.toString().endsWith("{fragment=LatestFragment{tag=latest}}"))
    }

    @Test
    fun contentInfoBuilderSetsFlagsAndLink() {
        // The clip's source, the flags and the link all have to reach the ContentInfo built at the
        // end.
        val builder = ViewHolder(ClipData.newPlainText("l", "text"), ContentInfo.SOURCE_CLIPBOARD)
        builder.setFlags2(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        builder.setLinkUri(Uri.parse("https://a.b/"))
        val info = builder.build().wrapper.info
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.source)
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.flags)
        assertEquals("https://a.b/", info.linkUri.toString())
    }

    @Test
    fun applySortsOrMeasuresThePublisherRestrictions() {
        val list = mutableListOf<Any?>(mapOf("b" to 2).entries.first(), mapOf("a" to 1).entries.first())
        // Sorts the list in place by entry key and returns the same list object.
        assertSame(list, ViewHolder(EntryComparator(), 11).apply(list))
        assertEquals("a", (list[0] as Map.Entry<*, *>).key)
        // Section at bit 0: count 1; purpose 6 bits, type 2 bits; range section with 1 single-vendor entry.
        val bits = "000000000001" + "000011" + "01" + "000000000001" + "0" + "0000000000000101"
        // Pads the bits to 64 and packs each group of 8 into a byte, most significant bit first.
        val bytes = bits.padEnd(64, '0').chunked(8).map { it.toInt(2).toByte() }.toByteArray()
        // The result is the number of bits the section spans: the 12-bit count, 8 bits of purpose
        // and type, the 12-bit entry count, a flag bit and a 16-bit vendor id, 49 in all. With a
        // zero count, only the 12-bit count field is consumed.
        assertEquals(12 + 8 + 12 + 17, ViewHolder(ConsentField(0, 12), 0).apply(BitStream(bytes)))
        val none = ByteArray(4)
        assertEquals(12, ViewHolder(ConsentField(0, 12), 0).apply(BitStream(none)))
    }

    @Test
    fun bottomSheetInsetsKeepOneEdgeCallbackAndTheSheetsOwnPadding() {
        // BottomSheetDialog needs a Material theme to inflate its sheet.
        val themed = android.view.ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val dialog = BottomSheetDialog(themed)
        dialog.setContentView(View(themed))
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        val listener = ViewHolder(dialog, 0)
        val insets = WindowInsetsHolder(WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(0, 48, 0, 0)).build())
        // The insets come back unchanged. The second application replaces the edge-to-edge
        // callback stored in the sheet's tag, yet the behavior still holds exactly one such
        // callback, and the 48-pixel top inset becomes the sheet's top padding.
        assertSame(insets, listener.onApplyWindowInsets(sheet, insets))
        val first = sheet.getTag(R.id.edge_to_edge_callback)
        listener.onApplyWindowInsets(sheet, insets)
        assertEquals(48, sheet.paddingTop)
        val callbacks = BottomSheetBehavior::class.java.getDeclaredField("callbacks").apply { isAccessible = true }.get(dialog.behavior) as List<*>
        assertEquals(listOf(sheet.getTag(R.id.edge_to_edge_callback)), callbacks.filterIsInstance<sheets.InsetsEdgeCallback>())
        assertTrue(first !== sheet.getTag(R.id.edge_to_edge_callback))
    }

    @Test
    fun loadImageGivesTheColorOrTheBitmap() {
        val drawables = ArrayList<Drawable>()
        val view = LoadingImageView(activity)
        val loader = ViewHolder(null, 0)
        // Without a URL, the placeholder color is delivered as a ColorDrawable.
        loader.loadImage(view, ImageRequest(0, 0), null, 0xFF00FF00.toInt(), false, { drawables.add(it) }, { drawables.add(it) })
        assertEquals(0xFF00FF00.toInt(), (drawables[0] as ColorDrawable).color)
        val png = File.createTempFile("img", ".png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = png.toURI().toURL().toString()
        // Without an executor, the file URL is decoded and delivered as a BitmapDrawable before
        // the call returns.
        loader.loadImage(view, ImageRequest(0, 0), url, 0, true, { drawables.add(it) }, { drawables.add(it) })
        assertTrue(drawables[1] is BitmapDrawable)
        val executor = Executors.newSingleThreadExecutor()
        // With an executor, the load's Future is kept in the view's tag. Waiting on it and then
        // idling the main looper delivers the bitmap.
        ViewHolder(executor, 0).loadImage(view, ImageRequest(0, 0), url, 0, false, { drawables.add(it) }, { drawables.add(it) })
        (view.getTag(R.id.bitmap_load_references_tag) as Future<*>).get(5, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertTrue(drawables[2] is BitmapDrawable)
        executor.shutdown()
    }

    @Test
    fun hideKeyboardHidesTheSoftInput() {
        val view = View(activity)
        activity.setContentView(view)
        val imm = activity.getSystemService(InputMethodManager::class.java)!!
        imm.showSoftInput(view, 0)
        // Hides the soft input shown above. A holder with a null view does nothing and does not
        // throw.
        ViewHolder(view, 0).hideKeyboard()
        assertFalse(shadowOf(imm).isSoftInputVisible)
        ViewHolder(null, 0).hideKeyboard()
    }
}
