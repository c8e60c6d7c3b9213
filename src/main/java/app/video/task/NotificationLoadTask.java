/*
 * Fetches a page of notifications on a background thread and reports to NotificationActivity.
 * onPreExecute calls onNotificationsStart, doInBackground fills items, and onPostExecute passes
 * the result code with those items. The request is held as Object and cast to ApiRequest during
 * the fetch.
 */
package app.video.task;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.models.NotificationItem;
import network.ApiRequest;
import lantevik.allinone.video.activity.NotificationActivity;
import app.utils.AppUtils;

/**
 * Loads one page of the user's notifications: {"LANTEVIK_APP":[{"id","title","msg","date"}, ...]}.
 * The result ("1" or "0") and the rows go to NotificationActivity.onNotificationsLoaded.
 */
public final class NotificationLoadTask extends AsyncTask<String, Void, String> {

    public final NotificationActivity activity;
    public final Object request;
    public final ArrayList<NotificationItem> items = new ArrayList<>();

    public NotificationLoadTask(NotificationActivity activity, Object request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onPreExecute() {
        activity.onNotificationsStart();
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            // An empty or non-JSON reply, or a missing array, throws and gives "0"; any rows
            // already added are still passed on.
            JSONArray array = new JSONObject(AppUtils.fetchResponse((ApiRequest) request)).getJSONArray("LANTEVIK_APP");
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                // A status row is skipped. Every other row needs all four keys, and a missing key
                // ends the loop with "0".
                if (row.has("success")) {
                    continue;
                }
                items.add(new NotificationItem(row.getString("id"), row.getString("title"), row.getString("msg"), row.getString("date")));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onPostExecute(String result) {
        activity.onNotificationsLoaded(result, items);
    }
}
