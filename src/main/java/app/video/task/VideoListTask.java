/*
 * Fetches a page of a list in the background and sorts each object of the reply array into a
 * video, a category or a status entry. The callback gets onStart, then onResult with the transport
 * result, the server's status and message, and the list. parseVideo is static and needs no task
 * instance.
 */
package app.video.task;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.models.VideoItem;
import app.utils.AppUtils;
import models.ListItemData;
import network.ApiRequest;
import results.ResultCallback;

/** Loads one page of a list (videos, or categories) and hands it to the callback. */
public final class VideoListTask extends AsyncTask<String, String, String> {

    public final ResultCallback callback;
    public final ApiRequest request;
    /**
     * Holds VideoItem and ListItemData objects in reply order; one reply may hold both.
     */
    public final ArrayList<Object> list = new ArrayList<>();
    /**
     * Stays "1", with an empty message, when the reply has no status row.
     */
    public String status = "1";
    public String message = "";

    public VideoListTask(ResultCallback callback, ApiRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            JSONArray jsonArray = new JSONObject(AppUtils.fetchResponse(request)).getJSONArray("LANTEVIK_APP");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The first matching key decides, so a row with both video_title and cid is read
                // as a video.
                if (jsonObject.has("video_title")) {
                    list.add(parseVideo(jsonObject));
                } else if (jsonObject.has("cid")) {
                    list.add(new ListItemData(jsonObject.getString("cid"), jsonObject.getString("category_name"),
                            jsonObject.getString("category_image").replace(" ", "%20")));
                } else {
                    // A later status row overwrites an earlier one.
                    status = jsonObject.getString("success");
                    message = jsonObject.getString("MSG");
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onPostExecute(String result) {
        callback.onResult(result, status, message, list);
        super.onPostExecute(result);
    }

    /** A video record as every list sends it. */
    public static VideoItem parseVideo(JSONObject jsonObject) throws Exception {
        // Every key is required, and is_favourite must be a boolean or "true"/"false". Otherwise
        // the exception makes the whole page "0".
        return new VideoItem(jsonObject.getString("id"), jsonObject.getString("video_id"),
                jsonObject.getString("cat_id"), jsonObject.getString("video_title"),
                jsonObject.getString("video_type"), jsonObject.getString("video_thumbnail").replace(" ", "%20"),
                jsonObject.getString("category_name"), jsonObject.getString("averageRating"),
                jsonObject.getString("totalRate"), jsonObject.getString("total_views"),
                jsonObject.getBoolean("is_favourite"), jsonObject.getString("video_url"));
    }
}
