/*
 * Fetches the app_details record on a background thread and copies it into static AppConfig fields
 * and three preference flags. AsyncTask fixes the order: onPreExecute signals onStart on the UI
 * thread, doInBackground requests and parses, and onPostExecute passes the result with success and
 * message to the callback. Those two fields carry the reply from the worker to onPostExecute. They
 * keep "0" and "" when the request fails before they are set.
 */
package tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONObject;

import app.actions.ActionHandler;
import app.callbacks.ActionCallback;
import app.prefs.AppPreferences;
import app.utils.AppUtils;
import config.AppConfig;
import network.ApiRequest;

/**
 * Loads the app settings (app_details) into AppConfig and the ad placements into the preferences,
 * then reports "1" (answered) or "0", the server's success value and its message.
 */
public final class SettingsLoadTask extends AsyncTask<String, String, String> {

    // Ad placements that the settings switch on and off (read by ActionHandler.isEnabled).
    private static final String[] PLACEMENTS = {"banner_ad", "post_native", "interstitial_ad"};

    public final Context context;
    public final ActionCallback callback;
    public String success = "0";
    public String message = "";

    public SettingsLoadTask(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        ApiRequest request = new ActionHandler(context).buildRequest("app_details", 0, context.getPackageName(),
                "", "", "", "", "", "", "", "", "", "", "", null);
        try {
            // Expects an object whose LANTEVIK_APP array has at least one element, and reads only
            // the first; any other shape throws into the catch below.
            JSONObject jsonObject = new JSONObject(AppUtils.fetchResponse(request))
                    .getJSONArray("LANTEVIK_APP").getJSONObject(0);
            success = jsonObject.getString("success");
            message = jsonObject.getString("MSG");
            // Settings change only when success is "1"; with any other value just success and
            // message are updated.
            if (success.equals("1")) {
                AppConfig.appName = jsonObject.getString("app_name");
                AppConfig.linkUrl = jsonObject.getString("app_link");
                AppConfig.columnCount = jsonObject.getInt("column_count");
                AppConfig.adNetwork = jsonObject.getString("ad_network");
                AppConfig.appOpenAdEnabled = jsonObject.getBoolean("app_open_ad");
                AppConfig.bannerAdEnabled = jsonObject.getBoolean("banner_ad");
                AppConfig.bannerAdUnitId = jsonObject.getString("banner_ad_id");
                AppConfig.nativeAdEnabled = jsonObject.getBoolean("native_ad");
                AppConfig.nativeAdListEnabled = jsonObject.getBoolean("post_native");
                AppConfig.nativeAdPosition = jsonObject.getInt("native_position");
                AppConfig.nativeAdUnitId = jsonObject.getString("native_ad_id");
                AppConfig.appLovinNativeId = jsonObject.getString("applovin_native_id");
                AppConfig.wortiseNativeId = jsonObject.getString("wortise_native_id");
                SharedPreferences.Editor editor = new AppPreferences(context).editor;
                // interstitial_ad is stored only here. A missing key throws before apply, so none
                // of the three flags is saved.
                for (String placement : PLACEMENTS) {
                    editor.putBoolean(placement, jsonObject.getBoolean(placement));
                }
                editor.apply();
            }
            // "1" means the reply was read, not that the server accepted it; the callback gets
            // success for that.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onPostExecute(String result) {
        callback.onResult(result, success, message);
        super.onPostExecute(result);
    }
}
