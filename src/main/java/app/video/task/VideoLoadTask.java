/*
 * Runs one of five jobs, picked by taskType in the constructor: posting a rating, loading home
 * sections, loading one video's details with related videos, a status request, or checking the
 * app's stored API key against the server. onPreExecute shows a busy state on the owner's views,
 * doInBackground fetches and parses JSON whose payload sits under "LANTEVIK_APP", and
 * onPostExecute casts the shared untyped fields back and hands them to the matching callback.
 * Because status, items, message and target hold different types per job, every constructor and
 * caller must fill them to match the casts in all three phases. As an AsyncTask, an instance runs
 * once and is started from the main thread.
 */
package app.video.task;

import app.actions.ActionHandler;
import app.nativeads.VideoAdapter;
import app.callbacks.ActionCallback;
import config.AppConfig;
import app.tasks.RatingDialog;
import models.Banner;
import models.HomeSection;
import model.VideoDetails;
import app.models.VideoItem;
import app.player.EmbeddedImageFragment;
import app.player.EmbeddedYoutubeImageFragment;
import app.player.ExoPlayerFragment;
import app.player.ImageCoverFragment;
import app.player.YoutubeFragment;
import app.listeners.CacheClearTask;
import app.listeners.VideoPlayerPresenter;
import rating.RatingViewHolder;
import dashboard.DashboardFragment;
import app.utils.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import network.ApiRequest;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.appmetrica.analytics.impl.OwnerCallback;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import listeners.ActionRequestListener;
import listeners.AuthPreferences;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.DialogActivity;
import lantevik.allinone.video.activity.LauncherActivity;
import lantevik.allinone.video.activity.MyApplication;
import lantevik.allinone.video.activity.SignInActivity;
import lantevik.allinone.video.activity.VideoPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoLoadTask extends AsyncTask<String, Void, Object> {

    // The meaning of the following fields depends on taskType:
    // 0 = rating, 1 = home sections, 2 = video details, 3 = status request, other = purchase verification.
    public Object status;

    /**
     * Per job: 0 the RatingViewHolder, 1 the caller's ArrayList of HomeSection that is appended
     * to, 2 the related VideoItem list, 3 the ActionCallback, 4 the LauncherActivity whose
     * resources and preferences are read.
     */
    public Object items;

    /**
     * Per job: 0 the last "total_rate", 1 an "MSG" read only on the fallback path, 2 the
     * VideoPlayerPresenter, 3 and 4 the server's "MSG".
     */
    public Object message;

    /**
     * The ApiRequest sent by jobs 0 to 3 (job 1's is set by the caller); for job 4 the
     * LauncherActivity whose progress bar and onVerificationResult are used.
     */
    public Object target;

    /**
     * Final and read by all three switches; any value other than 0 to 3 takes the default branch,
     * the key check.
     */
    public final int taskType;

    // ─── Constructor: home sections (task type 1), fields are set by the caller ──

    public VideoLoadTask() {
        this.taskType = 1;
    }

    // ─── Constructor: rating (task type 0) and status requests (task type 3) ──

    public VideoLoadTask(final Object items, ApiRequest target, int taskType) {
        this.taskType = taskType;
        // These defaults reach the callback when the server answer lacks values: job 0 overwrites
        // them only inside the loop over the response array, and job 3 only after a successful
        // parse, so an empty array or a failed request leaves message "0" and status "".
        this.message = "0";
        this.status = "";
        this.items = items;
        this.target = target;
    }

    // ─── Constructor: app info/API verification (task type 4) ───────────────

    public VideoLoadTask(LauncherActivity items, LauncherActivity target) {
        this.taskType = 4;
        this.message = "";
        // Becomes "1" only when the stored keys already match and no request is sent; message
        // stays "" unless a verification response is read.
        this.status = "0";
        this.target = target;
        this.items = items;
    }

    // ─── Constructor: single video with related (task type 2) ────────────────

    public VideoLoadTask(final VideoPlayerPresenter message, ApiRequest target) {
        this.taskType = 2;
        // Both lists start empty so doInBackground appends without null checks and onPostExecute
        // never passes null. If parsing fails partway, say in the third related entry, status
        // keeps its one details entry and items its first two videos while the result is "0".
        this.status = new ArrayList<VideoDetails>();
        this.items = new ArrayList<VideoItem>();
        this.message = message;
        this.target = target;
    }

    @Override
    public final void onPreExecute() {
        // Runs on the main thread before doInBackground; each branch puts the owner into a busy
        // state that onPostExecute or the callback later ends.
        switch (taskType) {
            case 0 -> {
                // Rating and review input stay disabled for the whole request and onPostExecute
                // re-enables them whatever the outcome, so a second rating cannot start meanwhile.
                RatingViewHolder holder = (RatingViewHolder) this.items;
                ((ProgressBar) holder.progressBar).setVisibility(View.VISIBLE);
                ((RatingBar) holder.ratingBar).setEnabled(false);
                ((EditText) holder.reviewText).setEnabled(false);
                super.onPreExecute();
            }
            case 1 -> {
                // The no-argument constructor sets nothing but taskType, so the caller must set
                // status to an AuthPreferences whose owner is a DashboardFragment, items to an
                // ArrayList of HomeSection and target before execute(). Otherwise this cast or the
                // later ones fail.
                DashboardFragment fragment = (DashboardFragment) ((AuthPreferences) status).owner;
                // Error layout and list are hidden so only the spinner shows while sections load.
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }
            case 2 -> {
                VideoPlayerPresenter presenter = (VideoPlayerPresenter) this.message;
                VideoPlayerActivity activity = presenter.activity;
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                super.onPreExecute();
            }
            case 3 -> {
                ((ActionCallback) this.items).onStart();
                super.onPreExecute();
            }
            default -> {
                ((LauncherActivity) this.target).progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }
        }
    }

    @Override
    public final Object doInBackground(String... strings) {
        // Runs on a worker thread. Job 0 returns a Boolean and every other job the string "1" or
        // "0"; onPostExecute casts by job, so changing a return type here must be matched there.
        switch (taskType) {
            case 0 -> {
                String responseBody = AppUtils.fetchResponse((ApiRequest) this.target);
                try {
                    JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("LANTEVIK_APP");
                    // Each pass overwrites message and status, so only the last element counts:
                    // with two entries the second entry's values reach the holder. An empty array
                    // keeps the constructor defaults and still returns TRUE.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        message = jsonObject.getString("total_rate");
                        status = jsonObject.getString("message");
                    }
                    return Boolean.TRUE;
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
            }
            case 1 -> {
                JSONObject rootObj;
                try {
                    // Any failure fetching the body or parsing the root object ends the job with
                    // "0" and adds no sections.
                    String responseBody = AppUtils.fetchResponse((ApiRequest) this.target);
                    rootObj = new JSONObject(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
                try {
                    JSONObject jsonObj = rootObj.getJSONObject("LANTEVIK_APP");
                    // Sections are appended to the caller's list in the order slider, latest,
                    // trending, then server sections; entries already in the list stay ahead of
                    // the new ones.
                    ArrayList<HomeSection> sections = (ArrayList<HomeSection>) this.items;
                    // Slider Banners
                    if (jsonObj.has("slider")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("slider");
                        // Unlike latest and trending, the slider section is added even when its
                        // array is empty, giving a section with an empty banner list.
                        HomeSection section = new HomeSection("", false, "Home Banners", "slider");
                        ArrayList<Banner> itemList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String bid              = jsonObject.getString("bid");
                            String bannerTitle      = jsonObject.getString("banner_title");
                            String bannerInfo       = jsonObject.getString("banner_info");
                            // Spaces become %20 so the URL can be loaded, for example "my
                            // banner.jpg" becomes "my%20banner.jpg".
                            String bannerImg        = jsonObject.getString("banner_image").replace(" ", "%20");
                            // An empty image field is replaced by the literal text "null".
                            if (bannerImg.equals("")) {
                                bannerImg = "null";
                            }
                            itemList.add(new Banner(bid, bannerTitle, bannerInfo, bannerImg));
                        }
                        section.bannerList = itemList;
                        sections.add(section);
                    }

                    // Latest Videos
                    if (jsonObj.has("latest_video")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("latest_video");
                        // An empty array adds no section at all.
                        if (jsonArray.length() > 0) {
                            HomeSection section = new HomeSection("", false, "latest videos", "latest");
                            ArrayList<VideoItem> itemList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString("id");
                                String videoId = jsonObject.getString("video_id");
                                String catId = jsonObject.getString("cat_id");
                                String videoTitle = jsonObject.getString("video_title");
                                String videoType = jsonObject.getString("video_type");
                                String videoThumb = jsonObject.getString("video_thumbnail").replace(" ", "%20");
                                String videoDate = jsonObject.getString("video_date");
                                String viewCategory = jsonObject.getString("category_name");
                                String averageRating = jsonObject.getString("averageRating");
                                String totalRate = jsonObject.getString("totalRate");
                                String totalViews = jsonObject.getString("total_views");
                                // getBoolean throws when the key is missing or is neither a
                                // boolean nor "true"/"false", which sends the whole parse to the
                                // fallback below.
                                boolean isFavourite = jsonObject.getBoolean("is_favourite");
                                String videoUrl = jsonObject.getString("video_url");
                                itemList.add(new VideoItem(id, videoId, catId, videoTitle, videoType, videoThumb, viewCategory, averageRating, totalRate, totalViews, isFavourite, videoUrl));
                            }

                            section.videoList = itemList;
                            sections.add(section);
                        }
                    }

                    // Trending Videos
                    if (jsonObj.has("trending_video")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("trending_video");
                        if (jsonArray.length() > 0) {
                            // Trending uses the section type "video", the same type string that
                            // server sections of video content carry.
                            HomeSection section = new HomeSection("", false, "Trending videos", "video");
                            ArrayList<VideoItem> itemList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString("id");
                                String videoId = jsonObject.getString("video_id");
                                String catId = jsonObject.getString("cat_id");
                                String videoTitle = jsonObject.getString("video_title");
                                String videoType = jsonObject.getString("video_type");
                                String videoThumb = jsonObject.getString("video_thumbnail").replace(" ", "%20");
                                String videoDate = jsonObject.getString("video_date");
                                String viewCategory = jsonObject.getString("category_name");
                                String averageRating = jsonObject.getString("averageRating");
                                String totalRate = jsonObject.getString("totalRate");
                                String totalViews = jsonObject.getString("total_views");
                                boolean isFavourite = jsonObject.getBoolean("is_favourite");
                                String videoUrl = jsonObject.getString("video_url");
                                itemList.add(new VideoItem(id, videoId, catId, videoTitle, videoType, videoThumb, viewCategory, averageRating, totalRate, totalViews, isFavourite, videoUrl));
                            }

                            section.videoList = itemList;
                            sections.add(section);
                        }
                    }

                    // Home Sections
                    if (jsonObj.has("home_sections")) {
                        JSONArray sectionArray = jsonObj.getJSONArray("home_sections");
                        for (int i = 0; i < sectionArray.length(); i++) {
                            JSONObject sectionObj = sectionArray.getJSONObject(i);
                            String homeId = sectionObj.getString("home_id");
                            String homeTitle = sectionObj.getString("home_title");
                            String homeType = sectionObj.getString("home_type");

                            // Server sections keep their own id and the true flag, while the three
                            // built-in sections above use an empty id and false.
                            HomeSection section = new HomeSection(homeId, true, homeTitle, homeType);
                            JSONArray contentArray = sectionObj.getJSONArray("home_content");

                            // Parse "video" type content
                            if (homeType.equals("video")) {
                                ArrayList<VideoItem> itemList = new ArrayList<>();
                                for (int j = 0; j < contentArray.length(); j++) {
                                    JSONObject jsonObject = contentArray.getJSONObject(j);
                                    String id = jsonObject.getString("id");
                                    String videoId = jsonObject.getString("video_id");
                                    String catId = jsonObject.getString("cat_id");
                                    String videoTitle = jsonObject.getString("video_title");
                                    String videoType = jsonObject.getString("video_type");
                                    String videoThumb = jsonObject.getString("video_thumbnail").replace(" ", "%20");
                                    String videoDate = jsonObject.getString("video_date");
                                    String viewCategory = jsonObject.getString("category_name");
                                    String averageRating = jsonObject.getString("averageRating");
                                    String totalRate = jsonObject.getString("totalRate");
                                    String totalViews = jsonObject.getString("total_views");
                                    boolean isFavourite = jsonObject.getBoolean("is_favourite");
                                    String videoUrl = jsonObject.getString("video_url");
                                    itemList.add(new VideoItem(id, videoId, catId, videoTitle, videoType, videoThumb, viewCategory, averageRating, totalRate, totalViews, isFavourite, videoUrl));
                                }
                                section.videoList = itemList;
                            }
                            sections.add(section);
                        }
                    }
                    // Success even when none of the known keys were present, in which case no
                    // sections are added.
                    return "1";
                } catch (Exception e) {
                    // Malformed JSON...!
                    try {
                        // Fallback for an error answer where "LANTEVIK_APP" is an array holding
                        // one status object, e.g. [{"success":"0","MSG":"No data"}]: its MSG is
                        // kept and the job still returns "1". Sections appended before the failure
                        // stay in the list.
                        JSONArray jsonArray = rootObj.getJSONArray("LANTEVIK_APP");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // The value is not used, but the key must exist or the fallback itself
                        // fails and the job returns "0".
                        jsonObject.getString("success");
                        message = jsonObject.getString("MSG");
                        e.printStackTrace();
                        return "1";
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return "0";
                    }
                }
            }
            case 2 -> {
                return parseVideoDetails(strings);
            }
            case 3 -> {
                return parseStatus(strings);
            }
            default -> {
                // Declared outside the first try so the second verification can reuse them; that
                // try's catch returns, so both are assigned whenever the code below runs.
                SharedPreferences settings;
                SharedPreferences.Editor editor;
                try {
                    LauncherActivity activity = (LauncherActivity) this.items;
                    settings = activity.getSharedPreferences(activity.getString(R.string.envato_market), Context.MODE_PRIVATE);
                    editor = settings.edit();
                    // The flag defaults to true, so when it was never stored a verification
                    // request is always sent; requestVerification clears it on success, which
                    // moves later runs to the key comparison below.
                    if (Boolean.TRUE.equals(settings.getBoolean("EDYMDWUL6M6PV6HTRLPPBQTUQ", true))) {
                        if (requestVerification(settings, editor)) {
                            return "1";
                        }
                        return "0";
                    }
                } catch (Exception ignored) {
                    return "0";
                }

                boolean isChanged = true;
                // Compare the default API key with the stored one
                try {
                    LauncherActivity launcherActivity = (LauncherActivity) this.items;
                    SharedPreferences preferences = launcherActivity.getSharedPreferences(launcherActivity.getString(R.string.envato_market), Context.MODE_PRIVATE);
                    String options_api_key_1     = preferences.getString(launcherActivity.getString(R.string.default_api_key), "");
                    String options_api_key_2     = preferences.getString(launcherActivity.getString(R.string.set_api_key), "");
                    // A missing value for either key counts as changed and forces a new
                    // verification.
                    if(options_api_key_1.isEmpty() || options_api_key_2.isEmpty()){
                        isChanged = true;
                    }else {
                        isChanged = !options_api_key_1.equals(options_api_key_2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (Boolean.TRUE.equals(isChanged)) {
                        if (!requestVerification(settings, editor)) {
                            return "0";
                        }
                    } else {
                        // Keys match, so no request is sent and status records that the stored
                        // verification still holds.
                        status = "1";
                    }
                } catch (Exception ignored) {
                    return "0";
                }
                return "1";
            }
        }
    }

    /**
     * Posts the verification request and stores the licence data on success.
     * Returns false when the server sent an empty response.
     */
    private boolean requestVerification(SharedPreferences settings, SharedPreferences.Editor editor) throws Exception {
        String responseBody;
        JSONObject jsonRootObject;
        JSONArray jsonArray;
        JSONObject jsonObject;
        // The Gson instance is built with a "yyyy-MM-dd HH:mm:ss" date format and not used further
        // in this method.
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        Gson gson = builder.create();
        JsonObject params = new JsonObject();
        // Sent value to Server using JsonObject
        params.addProperty("api_request", "android_app");
        // Sends the key stored under the default_api_key resource name, or an empty string when
        // none is stored.
        params.addProperty("key_request", settings.getString(
                ((LauncherActivity) this.items).getString(R.string.default_api_key), ""));

        responseBody = AppUtils.post(AppConfig.licenceUrl, "application/json", params.toString());
        // An empty body returns false before message is set, so the callback then gets an empty
        // message.
        if (responseBody.isEmpty()) {
            return false;
        }
        jsonRootObject = new JSONObject(responseBody);
        // A body without this array or without an element at index 0 throws, and the caller turns
        // that into "0".
        jsonArray = jsonRootObject.getJSONArray("LANTEVIK_APP");
        jsonObject = jsonArray.getJSONObject(0);
        // message is set before the success check so a failure's MSG still reaches
        // onVerificationResult.
        message = jsonObject.getString("MSG");
        // Only the exact string "1" counts as success; "true" or 1 as a number both fail.
        if (!jsonObject.getString("success").equals("1")) {
            return false;
        }
        // Storing the key that was sent under set_api_key makes the next comparison find the two
        // keys equal and skip the request.
        editor.putString(((LauncherActivity) this.items).getString(R.string.set_api_key), params.get("key_request").getAsString());
        editor.putBoolean("EDYMDWUL6M6PV6HTRLPPBQTUQ", false);
        // apply writes asynchronously; the return value does not wait for the write.
        editor.apply();
        return true;
    }

    /** Type 3: sends the request and keeps the answer's success value in status and its MSG in message. */
    private Object parseStatus(String[] strings) {
        try {
            // Any failure in fetching or parsing returns "0" and leaves status and message as the
            // constructor set them, unless status was already overwritten just before a missing
            // "MSG" was found.
            JSONObject jsonObject = new JSONObject(AppUtils.fetchResponse((ApiRequest) this.target))
                    .getJSONArray("LANTEVIK_APP").getJSONObject(0);
            // success is kept as the server sent it, so the callback decides what "1" or other
            // values mean.
            status = jsonObject.getString("success");
            message = jsonObject.getString("MSG");
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** Type 2: the video's details into status and its related videos into items. */
    private Object parseVideoDetails(String[] strings) {
        try {
            // The details come from the first element of the array; each listed key is read with
            // getString or getBoolean, so any missing key fails the whole job.
            JSONObject jsonObject = new JSONObject(AppUtils.fetchResponse((ApiRequest) this.target))
                    .getJSONArray("LANTEVIK_APP").getJSONObject(0);
            ((ArrayList<VideoDetails>) status).add(new VideoDetails(jsonObject.getString("id"),
                    jsonObject.getString("video_id"), jsonObject.getString("cat_id"),
                    jsonObject.getString("video_title"), jsonObject.getString("video_type"),
                    jsonObject.getString("video_thumbnail").replace(" ", "%20"),
                    jsonObject.getString("category_name"), jsonObject.getString("averageRating"),
                    jsonObject.getString("totalRate"), jsonObject.getString("total_views"),
                    jsonObject.getBoolean("is_favourite"), jsonObject.getString("video_url"),
                    jsonObject.getString("video_date"), jsonObject.getString("video_description"),
                    jsonObject.getString("user_rate"), jsonObject.getString("user_review")));
            // "related" is required; a missing array ends the job with "0" after the details entry
            // was already added.
            JSONArray related = jsonObject.getJSONArray("related");
            for (int i = 0; i < related.length(); i++) {
                ((ArrayList<VideoItem>) items).add(VideoListTask.parseVideo(related.getJSONObject(i)));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** Hands each type's result to its callback. */
    @Override
    public final void onPostExecute(Object result) {
        // Runs on the main thread with doInBackground's return value.
        switch (taskType) {
            case 0 -> {
                // Re-enables the inputs disabled in onPreExecute before the holder sees the
                // outcome.
                RatingViewHolder holder = (RatingViewHolder) this.items;
                ((ProgressBar) holder.progressBar).setVisibility(View.GONE);
                ((RatingBar) holder.ratingBar).setEnabled(true);
                ((EditText) holder.reviewText).setEnabled(true);
                // The Boolean result becomes "1" or "0", and null fields become empty strings.
                holder.onResult(Boolean.TRUE.equals(result) ? "1" : "0", Objects.toString(status, ""), Objects.toString(message, ""));
            }
            // The second argument is always "1"; the callback receives a new ArrayList holding the
            // same section objects, so changing that list does not change items.
            case 1 -> ((AuthPreferences) status).onResult((String) result, "1", Objects.toString(message, ""), new ArrayList<Object>((ArrayList<HomeSection>) items));
            // The lists are passed even when the result is "0", so they may be empty or partly
            // filled.
            case 2 -> ((VideoPlayerPresenter) message).onDetailsLoaded((String) result, (ArrayList<VideoDetails>) status, (ArrayList<VideoItem>) items);
            case 3 -> ((ActionCallback) this.items).onResult((String) result, Objects.toString(status, ""), Objects.toString(message, ""));
            // Any task type other than 0 to 3 ends here and reports the result and MSG to the
            // launcher.
            default -> ((LauncherActivity) this.target).onVerificationResult((String) result, Objects.toString(message, ""));
        }
        // Called after the callback, so the callback runs before AsyncTask's own post-execute
        // handling.
        super.onPostExecute(result);
    }
}
