/*
 * Backs many unrelated callbacks with one class: each constructor fixes an integer kind and a
 * target object, and methods cast target to the type their branch expects, so calling a method
 * that does not match how the holder was built throws ClassCastException. Constructors set kinds
 * 7, 16, 14 and 0 directly, and the (target, kind) and (kind) constructors take any value.
 * Fragment callbacks split on kind 5 versus the rest, ad callbacks on 20 versus the rest, and
 * apply on 11 versus the rest. onResult moves a paging fragment between empty, loading and
 * populated states and may start native ad loading.
 */
package app.view.util

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.inputmethod.InputMethodManager

import accessibility.NodeInfo
import accessibility.NodeProviderApi26
import accessibility.NodeProviderBase
import actions.ActionListener
import adapters.InterstitialAdHolder
import adapters.RewardedAdHolder
import app.media.util.ActionDispatcher
import app.nativeads.VideoListAdapter
import app.tasks.TaskCallback
import app.video.home.LatestFragment
import app.video.home.LatestItemListener
import app.video.home.TrendingFragment
import app.video.home.PopularItemListener as TrendingItemListener
import audio.AudioApi29
import audio.AudioApi32
import audio.AudioSettings
import bitmaps.BackgroundAction
import bitmaps.BitmapLoadTask
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import lantevik.allinone.video.R
import config.AppConfig
import consent.BitStream
import consent.ConsentField
import consent.ConsentProvider
import dialogs.DialogClickListener
import fragments.FragmentHolder
import fragments.FragmentRecord
import holders.Wrapper
import imageloading.ImageTask
import imagerequests.ImageRequest
import imageviews.ImageTarget
import inputcontent.InputContentApi25
import inputcontentcompat.InputContentBase
import listeners.AuthPreferences
import media.MediaCallback
import app.models.VideoItem
import options.LoadOptions
import platform.DeviceInfo
import ranges.RangeSections
import results.ResultCallback
import scheduling.Scheduler
import sessionloaders.DispatcherSession
import sessions.Session
import sessions.SessionProvider
import sessions.SessionRegistry
import sheets.InsetsEdgeCallback
import sorting.EntryComparator
import sources.DataSource
import app.utils.AppUtils
import widgets.LoadingImageView

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService

/**
 * Generic view-behaviour host; dispatches its listener/callback methods on a [kind]
 * identifier (overloaded callbacks with one branch per selector).
 */
open class ViewHolder : ContentHolder, SessionProvider, ResultCallback, MediaCallback,
    ActionListener, WindowCallback, ConsentProvider, FragmentHolder, PAGInterstitialAdInteractionListener, PAGRewardedAdInteractionListener {

    /**
     * Selects the branch in methods that switch on it; set once by a constructor.
     */
    @JvmField
    val kind: Int

    /**
     * The object a branch works on, cast at each use to the type that kind implies, such as a
     * fragment, ad holder, builder, executor, comparator, consent field, initialization callback
     * or view.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind and target are set before the BackgroundAction is posted with this holder, so the
     * action sees both whenever Scheduler runs it.
     */
    constructor(source: DataSource, wrapper: Wrapper, options: LoadOptions) {
        kind = 7
        target = wrapper
        Scheduler.post(BackgroundAction(25, source, this))
    }

    /**
     * Kind 16 holds built AudioAttributes; capture policy is applied only on API 29 and later and
     * spatialization behaviour only on API 32 and later.
     */
    constructor(settings: AudioSettings) {
        kind = 16
        val builder = AudioAttributes.Builder()
        // Attributes from the settings (defaults: unknown content type, no flags, media usage)
        val configured = builder.setContentType(settings.contentType).setFlags(settings.flags).setUsage(settings.usage)
        // Both version checks read DeviceInfo.sdkInt, while the other constructors read
        // Build.VERSION.SDK_INT directly.
        val sdkInt = DeviceInfo.sdkInt
        if (sdkInt >= Build.VERSION_CODES.Q) {
            AudioApi29.setAllowedCapturePolicy(configured, settings.allowedCapturePolicy)
        }
        if (sdkInt >= Build.VERSION_CODES.S_V2) {
            AudioApi32.setSpatializationBehavior(configured, settings.spatializationBehavior)
        }
        target = configured.build()
    }

    /**
     * Kind 4 gets the API 26 node provider on Android O and later, otherwise the base one; kind 18
     * a Rect, kind 22 a WeakHashMap, and any other value an ActionDispatcher(25), the type
     * createSession casts to.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NodeProviderApi26(this)
            } else {
                NodeProviderBase(this)
            }
            18 -> target = Rect()
            22 -> target = WeakHashMap<Any, Any>()
            else -> target = ActionDispatcher(25)
        }
    }

    /**
     * Kind 14 wraps the URIs and description in the API 25 input-content class on N_MR1 and later,
     * otherwise in the base class.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 14
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            InputContentApi25(contentUri, description, linkUri)
        } else {
            InputContentBase(contentUri, description, linkUri)
        }
    }

    /**
     * Kind 0 holds a ContentInfo.Builder that setLinkUri, setFlags2, setExtras and build all cast
     * to; ContentInfo exists on API 31 and later.
     */
    constructor(data: ClipData, source: Int) {
        kind = 0
        target = ContentInfo.Builder(data, source)
    }

    /**
     * Each session wraps target as an ActionDispatcher, so the holder must come from the kind
     * constructor's default branch or from the (target, kind) constructor with a dispatcher.
     */
    override fun createSession(registry: SessionRegistry): Session {
        return DispatcherSession(target as ActionDispatcher)
    }

    override fun isSupported(): Boolean = true

    /**
     * Kind 19 appends the FragmentRecord in target, giving the default string followed by
     * {fragment=...}; every other kind uses the default string.
     */
    override fun toString(): String = when (kind) {
        19 -> super.toString() + "{fragment=" + (target as FragmentRecord) + "}"
        else -> super.toString()
    }

    /**
     * Kind 5 treats target as LatestFragment and any other kind as TrendingFragment; with no items
     * yet, only the progress bar is shown, and a fragment that already has items is left as it is.
     */
    override fun onStart() {
        when (kind) {
            5 -> {
                val fragment = target as LatestFragment
                if (fragment.items.isEmpty()) {
                    fragment.emptyLayout.visibility = View.GONE
                    fragment.recyclerView.visibility = View.GONE
                    fragment.progressBar.visibility = View.VISIBLE
                }
            }
            else -> {
                val fragment = target as TrendingFragment
                if (fragment.items.isEmpty()) {
                    fragment.emptyLayout.visibility = View.GONE
                    fragment.recyclerView.visibility = View.GONE
                    fragment.progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Wraps the Pangle reward item in AuthPreferences(rewardItem, 19) and passes it to the
     * rewarded holder's mediation callback; with no callback set the reward is dropped.
     */
    override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
        val reward = AuthPreferences(rewardItem, 19)
        val callback: MediationRewardedAdCallback? = (target as RewardedAdHolder).adCallback
        callback?.onUserEarnedReward(reward)
    }

    /**
     * Kind 20 reports the click through the interstitial holder, every other kind through the
     * rewarded holder; a null callback means nothing is reported.
     */
    override fun onAdClicked() {
        when(kind){
            20 -> {
                val callback: MediationAdCallback? = (target as InterstitialAdHolder).adCallback
                callback?.reportAdClicked()
            }else -> {
            val callback: MediationAdCallback? = (target as RewardedAdHolder).adCallback
            callback?.reportAdClicked()
        }
        }
    }
    /**
     * Only logs the adapter error under the Pangle adapter tag; no mediation callback is told of
     * the failure.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String) {
        Log.d(PangleMediationAdapter.TAG, AppUtils.createAdapterError(code, "Failed to reward user: $message").toString())
    }

    /**
     * Same kind split as onAdClicked, signalling onAdClosed.
     */
    override fun onAdDismissed() {
        when(kind){
            20 -> {
                val callback: MediationAdCallback? = (target as InterstitialAdHolder).adCallback
                callback?.onAdClosed()
            }else -> {
            val callback: MediationAdCallback? = (target as RewardedAdHolder).adCallback
            callback?.onAdClosed()
        }
        }
    }

    /**
     * Opening is reported before the impression, and both are skipped when the holder has no
     * callback.
     */
    override fun onAdShowed() {
        when(kind){
            20 -> {
                val interstitialAd: InterstitialAdHolder = target as InterstitialAdHolder
                val callback: MediationAdCallback? = interstitialAd.adCallback
                if (callback != null) {
                    callback.onAdOpened()
                    interstitialAd.adCallback.reportAdImpression()
                }
            }else -> {
            val rewardedAd: RewardedAdHolder = target as RewardedAdHolder
            val callback: MediationAdCallback? = rewardedAd.adCallback
            if (callback != null) {
                callback.onAdOpened()
                rewardedAd.adCallback.reportAdImpression()
            }
        }
        }
    }

    /**
     * Results that arrive after the fragment has detached (activity null) are ignored, and
     * hasNextPage is left as it was. success == "1" means success; on success, status == "-1"
     * shows the unauthorized dialog instead of data.
     */
    override fun onResult(success: String?, status: String?, message: String?, list: java.util.ArrayList<Any?>?) {
        // Kind 5 handles LatestFragment and any other kind TrendingFragment; the two branches run
        // the same steps and differ only in fragment type and item listener.
        when(kind){
            5 -> {
                val latestFragment = target as LatestFragment
                if(latestFragment.activity != null) {
                    if (success == "1") {
                        if (status != "-1") {
                            // On success with a status other than -1, list must be non-null or the
                            // !! throws.
                            if (list!!.isEmpty()) {
                                // An empty page sets isFirstLoad, as the last page does, and shows
                                // the no-data message.
                                latestFragment.isFirstLoad = true
                                latestFragment.errorMessage =
                                    latestFragment.getString(lantevik.allinone.video.R.string.err_no_data_found)
                                latestFragment.showEmptyState()
                            } else {
                                // The last page is still appended; it marks the end of the list.
                                if (latestFragment.page == AppConfig.lastPage) {
                                    latestFragment.isFirstLoad = true
                                }
                                // New items are appended to the shared list before page advances,
                                // e.g. page 3 with 20 items adds those 20 items and leaves page at
                                // 4.
                                run {
                                    latestFragment.items.addAll(list as Collection<VideoItem>)
                                    latestFragment.page++
                                    if (latestFragment.isRefreshing == false) {
                                        // Outside a refresh, a new adapter over the whole item
                                        // list replaces the old one and the list animates in;
                                        // during a refresh only notifyDataSetChanged runs.
                                        latestFragment.adapter = VideoListAdapter(
                                            latestFragment.activity,
                                            false, latestFragment.items, LatestItemListener(latestFragment)
                                        )
                                        latestFragment.recyclerView.adapter =
                                            latestFragment.adapter
                                        latestFragment.recyclerView.scheduleLayoutAnimation()
                                        latestFragment.showEmptyState()
                                        // Native ads are requested only when post_native is
                                        // enabled, the network is admob or meta, and the list
                                        // holds at least 10 items, e.g. outside a refresh a first
                                        // page of 8 items requests none, and a second page taking
                                        // it to 16 does.
                                        if (latestFragment.apiHelper.isEnabled(latestFragment.requireContext(), "post_native") && (AppConfig.adNetwork == "admob" || AppConfig.adNetwork == "meta") && latestFragment.items.size >= 10) {

                                            val builder: AdLoader.Builder =
                                                AdLoader.Builder(latestFragment.requireContext(), AppConfig.nativeAdUnitId)
                                            val extras = Bundle()


                                            // The admob request carries the empty extras bundle
                                            // under AdMobAdapter; the meta request adds an empty
                                            // AdMobAdapter bundle and passes the extras under
                                            // FacebookMediationAdapter.
                                            val adRequest =  if (AppConfig.adNetwork == "admob") AdRequest.Builder()
                                                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                                .build() else AdRequest.Builder()
                                                .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle())
                                                .addNetworkExtrasBundle(FacebookMediationAdapter::class.java, extras)
                                                .build()
                                            latestFragment.adLoader =
                                                builder.forNativeAd(LatestItemListener(latestFragment)).build()
                                            // Asks for up to 5 native ads, delivered to a
                                            // LatestItemListener for this fragment.
                                            latestFragment.adLoader!!.loadAds(
                                                adRequest,
                                                5
                                            )
                                        }
                                    } else {
                                        latestFragment.adapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        } else {
                            // Status -1 on a success reply shows the unauthorized-access dialog
                            // with the server message and leaves items and page unchanged.
                            androidx.appcompat.app.AppDialogs.showMessageDialog(
                                latestFragment.requireActivity(),
                                latestFragment.getString(
                                    lantevik.allinone.video.R.string.err_unauthorized_access
                                ),
                                message,
                                DialogClickListener(16)
                            )
                        }
                    } else {
                        // Any success value other than "1", null included, shows the
                        // server-not-connected message.
                        latestFragment.errorMessage =
                            latestFragment.getString(lantevik.allinone.video.R.string.err_server_not_connected)
                        latestFragment.showEmptyState()
                    }
                    // Cleared after every result handled while attached, whichever branch ran
                    // above.
                    latestFragment.hasNextPage = false
                }
            }else -> {
            // Mirrors the kind 5 branch step for step; a change to one branch needs the same
            // change here.
            val trendingFragment = target as TrendingFragment
            if(trendingFragment.activity != null) {
                if (success == "1") {
                    if (status != "-1") {
                        if (list!!.isEmpty()) {
                            trendingFragment.isFirstLoad = true
                            trendingFragment.errorMessage =
                                trendingFragment.getString(lantevik.allinone.video.R.string.err_no_data_found)
                            trendingFragment.showEmptyState()
                        } else {
                            if (trendingFragment.page == AppConfig.lastPage) {
                                trendingFragment.isFirstLoad = true
                            }
                            run {
                                trendingFragment.items.addAll(list as Collection<VideoItem>)
                                trendingFragment.page++
                                if (trendingFragment.isRefreshing == false) {
                                    trendingFragment.adapter = VideoListAdapter(
                                        trendingFragment.activity,
                                        false, trendingFragment.items, TrendingItemListener(trendingFragment)
                                    )
                                    trendingFragment.recyclerView.adapter =
                                        trendingFragment.adapter
                                    trendingFragment.recyclerView.scheduleLayoutAnimation()
                                    trendingFragment.showEmptyState()
                                    // Same native ad conditions as the LatestFragment branch, with
                                    // ads delivered to a TrendingItemListener.
                                    if (trendingFragment.apiHelper.isEnabled(trendingFragment.requireContext(), "post_native") && (AppConfig.adNetwork == "admob" || AppConfig.adNetwork == "meta") && trendingFragment.items.size >= 10) {

                                        val builder: AdLoader.Builder =
                                            AdLoader.Builder(trendingFragment.requireContext(), AppConfig.nativeAdUnitId)
                                        val extras = Bundle()


                                        val adRequest =  if (AppConfig.adNetwork == "admob") AdRequest.Builder()
                                            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                            .build() else AdRequest.Builder()
                                            .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle())
                                            .addNetworkExtrasBundle(FacebookMediationAdapter::class.java, extras)
                                            .build()
                                        trendingFragment.adLoader =
                                            builder.forNativeAd(TrendingItemListener(trendingFragment)).build()
                                        trendingFragment.adLoader!!.loadAds(
                                            adRequest,
                                            5
                                        )
                                    }
                                } else {
                                    trendingFragment.adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    } else {
                        androidx.appcompat.app.AppDialogs.showMessageDialog(
                            trendingFragment.requireActivity(),
                            trendingFragment.getString(
                                lantevik.allinone.video.R.string.err_unauthorized_access
                            ),
                            message,
                            DialogClickListener(16)
                        )
                    }
                } else {
                    trendingFragment.errorMessage =
                        trendingFragment.getString(lantevik.allinone.video.R.string.err_server_not_connected)
                    trendingFragment.showEmptyState()
                }
                trendingFragment.hasNextPage = false
            }
        }
        }
    }

    /**
     * Kind 11 sorts the given list in place with the EntryComparator in target and returns that
     * same list; every other kind reads obj as a BitStream and returns a length.
     */
    override fun apply(obj: Any?): Any? {
        return when(kind) {
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val list = obj as MutableList<Any?>
                val comparator = target as EntryComparator
                @Suppress("UNCHECKED_CAST")
                Collections.sort(list, comparator as Comparator<Any?>)
                list
            }
            else -> {
                // Length of the publisher restrictions section, counted from its start offset
                val reader = obj as BitStream
                // Walks the publisher restrictions section from target's offset: a count field,
                // then per restriction a purpose ID, a restriction type and range sections whose
                // size RangeSections measures.
                val start = (target as ConsentField).offset(reader)
                val restrictionCount = reader.readCount(start)
                // If start is 100, the count field is 12 long and one restriction has purpose 6,
                // type 2 and ranges 20, position goes 112, 120, 140 and the result is 40; a count
                // of zero gives just the count field length.
                var position = ConsentField.CORE_NUM_PUB_RESTRICTION.length(reader) + start
                for (index in 0 until restrictionCount) {
                    val purposeLength = ConsentField.PURPOSE_ID.length(reader)
                    val rangeStart = ConsentField.RESTRICTION_TYPE.length(reader) + purposeLength + position
                    position = RangeSections.length(reader, rangeStart) + rangeStart
                }
                position - start
            }
        }
    }

    /**
     * target must be the mediation InitializationCompleteCallback; success is passed on with no
     * further checks.
     */
    override fun notifyInitialized() {
        val callback = target as InitializationCompleteCallback
        callback.onInitializationSucceeded()
    }


    /**
     * A null url is the only path that leaves result null, and that path shows
     * ColorDrawable(placeholderColor) as a placeholder. Any earlier loading task on the view is
     * cancelled with interruption first.
     */
    fun loadImage(
        imageView: ImageTarget,
        imageRequest: ImageRequest,
        url: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        viewTransform: (Drawable) -> Unit,
        viewTransform2: (Drawable) -> Unit
    ) {
        var result: Any? = null
        if (url != null) {
            val imageTask = ImageTask(imageRequest, viewTransform, this, placeholderColor, viewTransform2)
            // imageView must be a LoadingImageView or the cast throws.
            val loadingView = imageView as LoadingImageView
            val loadingTask = loadingView.loadingTask
            if (loadingTask != null) {
                loadingTask.cancel(true)
            }
            val callback = TaskCallback(27, imageTask, loadingView)
            val loadTask = BitmapLoadTask(url, synchronous, callback)
            // A synchronous load runs on the calling thread and stores no tag. An async load
            // needs target to be an ExecutorService, and its Future is kept under
            // bitmap_load_references_tag.
            if (synchronous) {
                loadTask.run()
            } else {
                result = (target as ExecutorService).submit(loadTask)
            }
            if (result != null) {
                loadingView.setTag(R.id.bitmap_load_references_tag, result)
            }
            // Set to Unit so that any non-null url, synchronous or not, skips the placeholder
            // below.
            result = Unit
        }
        if (result == null) {
            viewTransform.invoke(ColorDrawable(placeholderColor))
        }
    }



    /**
     * Builds the ContentInfo from a kind 0 holder's builder and wraps it twice, in Wrapper and
     * then ContentPayload.
     */
    override fun build(): ContentPayload {
        return ContentPayload(Wrapper((target as ContentInfo.Builder).build()))
    }
    /**
     * Replaces the sheet's previous edge callback rather than adding another, so repeated insets
     * leave one InsetsEdgeCallback registered with the behaviour; the same insets object is
     * returned.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsHolder): WindowInsetsHolder {
        val dialog = target as BottomSheetDialog
        // The sheet keeps its current edge callback in a tag.
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val callback = sheet?.getTag(lantevik.allinone.video.R.id.edge_to_edge_callback) as InsetsEdgeCallback?
        if (callback != null) {
            dialog.behavior.removeBottomSheetCallback(callback)
        }
        // If the design_bottom_sheet view is missing, no tag is read or written, so no earlier
        // callback is found to remove.
        val edgeCallback = InsetsEdgeCallback(sheet, windowInsets)
        sheet?.setTag(lantevik.allinone.video.R.id.edge_to_edge_callback, edgeCallback)
        edgeCallback.e(dialog.window)
        // addBottomSheetCallback adds a callback only once.
        dialog.behavior.addBottomSheetCallback(edgeCallback)
        return windowInsets
    }

    /**
     * Forwards only the error's message text to the mediation callback.
     */
    override fun notifyInitializationFailed(adError: AdError) {
        val callback: InitializationCompleteCallback = target as InitializationCompleteCallback
        callback.onInitializationFailed(adError.message)
    }

    /**
     * target must be a View or null; a null target does nothing, otherwise the keyboard is hidden
     * from that view's window with no flags.
     */
    fun hideKeyboard(){
        val view = target as View?
        if (view != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Report no node for any index, and onPerformAction handles no action, returning false.
     */
    fun getSection(index:Int): NodeInfo? = null

    fun getSectionAt(index:Int): NodeInfo? = null

    fun onPerformAction(action:Int, index:Int, arguments:Bundle?):Boolean = false

    /**
     * Each setter writes straight to the kind 0 ContentInfo.Builder; setFlags2 maps to its
     * setFlags.
     */
    override fun setLinkUri(uri:Uri?) {
        (this.target as ContentInfo.Builder).setLinkUri(uri)
    }
    override fun setFlags2(flags:Int){
        (this.target as ContentInfo.Builder).setFlags(flags)
    }

    override fun setExtras(extras:Bundle) {
        (this.target as ContentInfo.Builder).setExtras(extras)
    }
}
