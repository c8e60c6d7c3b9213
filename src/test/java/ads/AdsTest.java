/*
 * Robolectric tests, run by HostRunner, that start real screens against a local BackendServer and
 * check where ads appear. Each test sets static AppConfig switches, preference flags through
 * placements and the ad classes' static fill flags. It then builds activities or hosts fragments
 * and drains the main looper until the ad views exist. All of that state is static or kept in
 * preferences, so reset restores it after every test; otherwise a later test would inherit an
 * earlier one's ads.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.wortise.ads.natives.GoogleNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.media.util.ActionDispatcher;
import app.nativeads.NativeAdViewHolder;
import app.nativeads.VideoListViewHolder;
import app.prefs.AppPreferences;
import app.video.home.CategoryListFragment;
import app.video.home.LatestFragment;
import config.AppConfig;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.AboutUsActivity;
import lantevik.allinone.video.activity.ForgotPasswordActivity;
import lantevik.allinone.video.activity.LauncherActivity;
import lantevik.allinone.video.activity.MyApplication;
import server.BackendServer;

/** The ads inside the app, on the ad stand-ins that each test gives fill. */
@RunWith(HostRunner.class)
public class AdsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A new server is started for each test, and AppConfig.serverUrl names it so the screens'
        // requests go there.
        server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
    }

    @After
    public void reset() {
        server.stop();
        // Fill flags and AppConfig fields are static and outlive a test unless cleared;
        // nativeAdPosition goes back to 6 after the tests that set it to 2.
        AppOpenAd.fill = MaxAppOpenAd.fill = AdLoader.fill = MaxNativeAdLoader.fill = StartAppNativeAd.fill = GoogleNativeAd.fill = false;
        AppConfig.appOpenAdEnabled = AppConfig.adShowing = AppConfig.bannerAdEnabled = false;
        AppConfig.nativeAdEnabled = AppConfig.nativeAdListEnabled = false;
        AppConfig.adNetwork = "";
        AppConfig.nativeAdPosition = 6;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of draining the looper and sleeping 25 ms give background loads about 5
        // seconds; the final drain and assert fail the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private void placements(boolean subscribed, boolean ads) {
        // isSubscribed and isAds are the flags the tests vary, banner_ad and post_native are
        // switched on, and interstitial_ad is left unset. apply writes to disk later, but reads
        // through the same preferences see the values at once.
        new AppPreferences(context).editor.putBoolean("isSubscribed", subscribed).putBoolean("isAds", ads)
                .putBoolean("banner_ad", true).putBoolean("post_native", true).apply();
    }

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's views exist when host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Drives MyApplication.showAd with a LauncherActivity that is created but never set up, and
     * checks the application's own AdManager.
     */
    @Test
    public void appOpenAdOnLaunchFollowsTheSubscriberRuleAndHoldsTheActivityWhileShowing() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AdManager manager = app.adManager;
        AppConfig.appOpenAdEnabled = true;
        AppOpenAd.fill = true;
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).get();
        app.showAd(launcher); // none loaded yet: this loads one
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());

        placements(true, false);
        // A subscriber with isAds false gets no ad even though one is loaded.
        app.showAd(launcher);
        assertFalse(manager.isShowingAd);
        placements(true, true);
        // With isAds true the same subscriber sees the ad, and both the manager's flag and
        // AppConfig.adShowing turn on.
        app.showAd(launcher);
        assertTrue(manager.isShowingAd && AppConfig.adShowing);
        Activity previous = app.getCurrentActivity();
        // An activity started while the ad shows must not replace the tracked current activity.
        Robolectric.buildActivity(AboutUsActivity.class).setup(); // started while the ad shows
        assertSame(previous, app.getCurrentActivity());

        shadowOf(Looper.getMainLooper()).idle(); // dismissed: the next one loads
        // Dismissal clears both flags, and the follow-up load finishes within the same drain.
        assertFalse(manager.isShowingAd || AppConfig.adShowing);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void appLovinAppOpenAdLoadsThroughItsListenerAndShows() {
        AppConfig.adNetwork = "applovin";
        MaxAppOpenAd.fill = true;
        // A separate AdManager with only its context set, so the application's manager stays
        // untouched.
        AdManager manager = new AdManager();
        manager.context = context;
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).get();
        manager.showAdIfAvailable(activity); // none yet: this loads one
        // The loading flag is set synchronously, before the looper delivers the ad.
        assertTrue(manager.isLoadingAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!manager.isLoadingAd && manager.isAdAvailable());
        manager.showAdIfAvailable(activity);
        // Showing uses the ad up, so none is available until another loads.
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void bannerFillsTheScreensSlotOnlyWhenBannersAreOn() {
        placements(false, true);
        AppConfig.bannerAdEnabled = true;
        // ll_adView is the screen's banner slot; with banners on, it holds exactly one AdView.
        LinearLayout slot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get().findViewById(R.id.ll_adView);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);

        AppConfig.bannerAdEnabled = false;
        // The same screen built again with the switch off stays empty, so the check happens when
        // the screen is created.
        slot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get().findViewById(R.id.ll_adView);
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void latestListGetsTheLoadersAdsAtOnceInItsAdRows() throws Exception {
        placements(false, true);
        AppConfig.nativeAdEnabled = AppConfig.nativeAdListEnabled = true;
        AppConfig.adNetwork = "admob";
        AppConfig.nativeAdPosition = 2;
        AdLoader.fill = true;
        LatestFragment latest = host(new LatestFragment());
        await(() -> latest.adapter != null && latest.adapter.nativeAdsReady);
        assertEquals(5, latest.adapter.nativeAds.size()); // collected while loading, handed over once
        // Measuring and laying out into 480 by 4000 makes the RecyclerView bind holders for its
        // first rows without a window.
        latest.recyclerView.measure(0, 0);
        latest.recyclerView.layout(0, 0, 480, 4000);
        // With nativeAdPosition 2, adapter index 1 (the second row) carries an ad and index 2 does
        // not.
        VideoListViewHolder adRow = (VideoListViewHolder) latest.recyclerView.findViewHolderForAdapterPosition(1);
        VideoListViewHolder plainRow = (VideoListViewHolder) latest.recyclerView.findViewHolderForAdapterPosition(2);
        assertTrue(adRow.adContainer.getChildAt(0) instanceof NativeAdView);
        assertEquals(0, plainRow.adContainer.getChildCount());
    }

    /** The grid of 4 categories with an ad slot after every 2nd: Music, Sports, slot, Travel, Cooking. */
    private View categorySlotAd(String network, boolean adsOn) throws Exception {
        AppConfig.nativeAdEnabled = adsOn;
        AppConfig.adNetwork = network;
        CategoryListFragment grid = host(new CategoryListFragment());
        await(() -> grid.adapter != null);
        if (!adsOn) {
            assertFalse(grid.items.contains(null));
            return null;
        }
        assertNull(grid.items.get(2));
        assertEquals(5, grid.items.size());
        // Layout is repeated on every poll because the ad view joins the slot asynchronously after
        // binding.
        await(() -> {
            grid.recyclerView.measure(0, 0);
            grid.recyclerView.layout(0, 0, 480, 4000);
            NativeAdViewHolder slot = (NativeAdViewHolder) grid.recyclerView.findViewHolderForAdapterPosition(2);
            return slot != null && slot.container.getChildCount() > 0;
        });
        RelativeLayout container = ((NativeAdViewHolder) grid.recyclerView.findViewHolderForAdapterPosition(2)).container;
        assertEquals(View.VISIBLE, container.getVisibility());
        return container.getChildAt(0);
    }

    @Test
    public void categoryGridFillsItsAdSlotFromEachNetworkAndHasNoneWithAdsOff() throws Exception {
        placements(false, true);
        AppConfig.nativeAdPosition = 2;
        // All four networks fill, so the calls below differ only in adNetwork.
        AdLoader.fill = MaxNativeAdLoader.fill = StartAppNativeAd.fill = GoogleNativeAd.fill = true;
        assertTrue(categorySlotAd("admob", true) instanceof NativeAdView);
        assertTrue(categorySlotAd("wortise", true) instanceof NativeAdView);
        // AppLovin draws into a MaxNativeAdView, while admob and wortise both give a NativeAdView.
        assertTrue(categorySlotAd("applovin", true) instanceof MaxNativeAdView);
        View startApp = categorySlotAd("startapp", true);
        // The startapp slot is recognised by its button child rather than by its view class.
        assertNotNull(startApp.findViewById(R.id.button));
        categorySlotAd("admob", false);
    }

    @Test
    public void rewardedAdHolderTellsItsListenerOfTheReward() {
        boolean[] earned = {false};
        // Asserts that a reward reaching the dispatcher ends at the RewardedAdHolder's listener.
        new ActionDispatcher(new RewardedAdHolder(() -> earned[0] = true), 0)
                .onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() { });
        assertTrue(earned[0]);
    }
}
