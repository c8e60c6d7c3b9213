/*
 * Helper for one screen, built from a Context with an optional item listener and with preferences
 * read through that context. Connectivity, request building and click forwarding only pass values
 * on. isEnabled gates each ad placement on the subscription and per-placement settings, and
 * loadBannerAd relies on it. login and logout switch the stored login flags and route to
 * SignInActivity through start.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

import app.prefs.AppPreferences;
import config.AppConfig;
import interfaces.VideoItemListener;
import lantevik.allinone.video.activity.SignInActivity;
import network.ApiRequest;

/** The screens' helper: connectivity, the backend request builder, the item-click gate, ads and login. */
public final class ActionHandler {

    public final Context context;
    public final VideoItemListener listener;
    public final AppPreferences prefs;

    public ActionHandler(Context context) {
        // Without a listener, performClick does nothing.
        this(context, null);
    }

    public ActionHandler(Context context, VideoItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.prefs = new AppPreferences(context);
    }

    /** Initialises the ad SDK. */
    public void setup() {
        MobileAds.initialize(context);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline; a network that
        // exists but is not connected also gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Builds a backend request: the method, the page, twelve slots (see ApiRequest.SLOTS) and an image or null. */
    public ApiRequest buildRequest(String method, int page, String s1, String s2, String s3, String s4, String s5,
                                   String s6, String s7, String s8, String s9, String s10, String s11, String s12,
                                   File file) {
        // Slot order is argument order: s1 is index 0 and s12 is index 11; any slot may be null.
        return new ApiRequest(method, page, new String[]{s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12}, file);
    }

    /** Lets a click on the item at position through to the listener. */
    public void performClick(int position, String type) {
        if (listener != null) {
            listener.onItemClick(position, type);
        }
    }

    /** True when the settings switch the ad placement on and the user sees ads. */
    public boolean isEnabled(Context context, String placement) {
        // Reads the given context's preferences afresh rather than the prefs field.
        AppPreferences preferences = new AppPreferences(context);
        // Ads show unless the user is subscribed and has turned isAds off. An unsubscribed user
        // gives true whatever isAds says; a subscribed user with isAds never written also gives
        // true, because the default is true.
        boolean showAds = !preferences.sharedPreferences.getBoolean("isSubscribed", false)
                || preferences.sharedPreferences.getBoolean("isAds", true);
        // The placement key must also be stored as true; a key never written reads false, so that
        // placement stays off.
        return showAds && preferences.sharedPreferences.getBoolean(placement, false);
    }

    /** Puts a banner into the container when banners are on. */
    public void loadBannerAd(LinearLayout container, String page) {
        // Both the global switch and the banner_ad setting must be on; otherwise the container is
        // left untouched.
        if (AppConfig.bannerAdEnabled && isEnabled(context, "banner_ad")) {
            AdView adView = new AdView(context);
            adView.setAdUnitId(AppConfig.bannerAdUnitId);
            adView.setAdSize(AdSize.BANNER);
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** The login menu entry: signs a logged-in user out, else opens sign-in to come back here. */
    public void login() {
        if (prefs.isLoggedIn()) {
            logout();
        } else {
            Intent intent = new Intent(context, SignInActivity.class);
            // The from extra is "app" here and empty on logout; the two routes to sign-in differ
            // only in it and in the task flags.
            intent.putExtra("from", "app");
            start(intent);
        }
    }

    /** Signs the user out (no automatic login at the next start) and opens sign-in as the only screen. */
    public void logout() {
        prefs.editor.putBoolean("islogged", false);
        prefs.editor.putBoolean("autologin", false);
        // apply writes both flags to disk in the background; readers of the same preferences see
        // the change at once.
        prefs.editor.apply();
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("from", "");
        // Clearing the task removes every screen behind sign-in, so Back cannot return to a
        // logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(intent);
    }

    private void start(Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
