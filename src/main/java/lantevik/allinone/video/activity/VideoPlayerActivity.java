/*
 * Shows one video picked by its post id. onCreate wires the views and buttons, then loadDetails
 * starts a VideoLoadTask that reports to the presenter. showDetails takes the parsed answer: it
 * fills the texts, rating and favourite icon, builds the related list and swaps in the player
 * fragment that playerFor picks. currentVideo is the state every button reads, so the actions wait
 * until a load has succeeded. Full-screen events from EventBus rotate the screen and hide the
 * details, and the subscription lasts from onCreate to onDestroy.
 */
package lantevik.allinone.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.ReportDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.event.FullScreenEvent;
import app.listeners.CacheClearTask;
import app.listeners.VideoPlayerPresenter;
import app.models.VideoItem;
import app.nativeads.VideoAdapter;
import app.player.EmbeddedImageFragment;
import app.player.EmbeddedYoutubeImageFragment;
import app.player.ExoPlayerFragment;
import app.player.ImageCoverFragment;
import app.player.YoutubeFragment;
import app.tasks.RatingDialog;
import app.video.task.VideoLoadTask;
import app.actions.ActionHandler;
import io.appmetrica.analytics.impl.OwnerCallback;
import lantevik.allinone.video.R;
import listeners.AuthPreferences;
import model.VideoDetails;
import app.prefs.AppPreferences;

/**
 * One video by "post_id": the player chosen by the video's type, its title, views, category and
 * rating, the related videos, and favourite, share, rate and report.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public ActionHandler api;
    public AppPreferences session;
    public VideoPlayerPresenter presenter;
    public String postId = "";
    /**
     * Null until showDetails accepts an answer; the rate, report, share, favourite and category
     * handlers check it and ignore taps while it is null.
     */
    public VideoDetails currentVideo;
    public List<VideoItem> relatedVideos = new ArrayList<>();
    public VideoAdapter relatedAdapter;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public View detailsLayout;
    public RecyclerView relatedView;
    public TextView titleView, viewsView, categoryView, ratingText;
    public RatingBar ratingBar;
    public ImageView favouriteButton;

    @Override
    public final int j() {
        return R.layout.activity_video_player;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = new ActionHandler(this);
        session = new AppPreferences(this);
        presenter = new VideoPlayerPresenter(this);
        // getStringExtra returns null when the intent carries no "post_id", and that null replaces
        // the field's initial value; every reload sends this same postId.
        postId = getIntent().getStringExtra("post_id");

        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.fl_empty);
        detailsLayout = findViewById(R.id.ll_video_details);
        titleView = findViewById(R.id.tv_video_title);
        viewsView = findViewById(R.id.tv_video_views);
        categoryView = findViewById(R.id.tv_video_category);
        ratingText = findViewById(R.id.tv_video_rating);
        ratingBar = findViewById(R.id.rb_video_rating);
        favouriteButton = findViewById(R.id.iv_video_fav);
        relatedView = findViewById(R.id.rv_related);
        // A vertical, non-reversed list; showDetails sets a new adapter on it after each
        // successful load.
        relatedView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        favouriteButton.setOnClickListener(v -> toggleFavourite());
        findViewById(R.id.iv_video_share).setOnClickListener(v -> shareVideo());
        findViewById(R.id.iv_video_rate).setOnClickListener(v -> {
            if (currentVideo != null) {
                new RatingDialog(this, presenter).show(currentVideo.id, currentVideo.userRating, currentVideo.userReview);
            }
        });
        findViewById(R.id.iv_video_report).setOnClickListener(v -> {
            if (currentVideo != null) {
                new ReportDialog(this).show(currentVideo.id, currentVideo.title);
            }
        });
        // Opens the videos of this video's category: the type extra is the localized categories
        // string, sent with the category id and name.
        categoryView.setOnClickListener(v -> {
            if (currentVideo != null) {
                Intent intent = new Intent(this, VideoByActivity.class);
                intent.putExtra("type", getString(R.string.categories));
                intent.putExtra("id", currentVideo.catId);
                intent.putExtra("name", currentVideo.categoryName);
                startActivity(intent);
            }
        });

        LinearLayout adView = findViewById(R.id.ll_adView);
        api.loadBannerAd(adView, "");

        // Registered before loadDetails and unregistered in onDestroy; EventBus rejects a
        // subscriber class with no @Subscribe method, so onFullScreen must keep its annotation.
        EventBus.getDefault().register(this);
        loadDetails();
    }

    /**
     * Requests "get_video_details" for postId (also after a related video is tapped).
     */
    public final void loadDetails() {
        // Offline, no task starts and the error view with its retry button appears instead.
        if (api.isNetworkAvailable()) {
            // The stored "uid" is read from the "setting_app" preferences and passed through the
            // kind-13 decoder before it goes into the request.
            String userId = new AuthPreferences(this, 13).decode(getSharedPreferences("setting_app", Context.MODE_PRIVATE).getString("uid", ""));
            // Apart from the action name, only postId and the decoded user id are filled; the
            // other text slots are empty and the last argument is null.
            new VideoLoadTask(presenter, api.buildRequest("get_video_details", 0, postId, "", "", "", userId,
                    "", "", "", "", "", "", "", null)).execute();
        } else {
            showError(getString(R.string.err_internet_not_connected));
        }
    }

    /**
     * Shows a loaded video: the player, the texts, the related list, and stores it as watched.
     */
    @SuppressWarnings("unchecked")
    public final void showDetails(String result, ArrayList details, ArrayList related) {
        // Hidden for both outcomes, since either the details or the error view takes its place.
        progressBar.setVisibility(View.GONE);
        // Only a result of exactly "1" with at least one detail counts as success; "0", null or an
        // empty details list all show the server error, while an empty related list still passes.
        if (!"1".equals(result) || details == null || details.isEmpty()) {
            showError(getString(R.string.err_server_not_connected));
            return;
        }
        // Only the first detail is used; currentVideo must be set before showRating and
        // showFavourite, which read it.
        currentVideo = (VideoDetails) details.get(0);
        emptyLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
        titleView.setText(currentVideo.title);
        viewsView.setText(getString(R.string.views_count, currentVideo.totalViews));
        categoryView.setText(currentVideo.categoryName);
        showRating();
        showFavourite();

        // The raw list is cast to ArrayList<VideoItem> without checking its elements, and
        // relatedVideos refers to that same list object.
        relatedVideos = related;
        relatedAdapter = new VideoAdapter(this, (ArrayList<VideoItem>) related, new OwnerCallback(this, 1));
        relatedView.setAdapter(relatedAdapter);

        // replace swaps out any earlier player, so loading a related video never stacks players;
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws when the
        // answer arrives after the activity has saved its state, but then this transaction is not
        // part of that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_player, playerFor(currentVideo)).commitAllowingStateLoss();
        new CacheClearTask(this, 1).execute(new String[0]);
    }

    /**
     * Streams play in ExoPlayer. The other types show a cover whose play button opens their web
     * player: YouTube (by its id), an embedded page, Facebook, Dailymotion (by its id) or any page.
     */
    public final Fragment playerFor(VideoDetails video) {
        // Shared defaults for every branch except YouTube, which returns early through newInstance
        // and never reads args.
        Bundle args = new Bundle();
        args.putString("streamUrl", video.videoUrl);
        args.putString("imageCover", video.thumbnail);
        args.putBoolean("isPlayVisible", true);
        Fragment fragment;
        // videoType must not be null, because a switch on a null String throws
        // NullPointerException; any unknown type falls through to the stream branch.
        switch (video.videoType) {
            case "youtube":
                return EmbeddedYoutubeImageFragment.newInstance(video.videoId, "https://img.youtube.com/vi/" + video.videoId + "/hqdefault.jpg", video.videoUrl);
            case "vimeo":
            case "embed":
                fragment = new EmbeddedImageFragment();
                break;
            case "facebook":
            case "dailymotion":
                // For "dailymotion" the video id overwrites streamUrl: a dailymotion video with id
                // abc gets streamUrl abc and external "dailymotion", while facebook keeps
                // videoUrl.
                args.putString("external", video.videoType);
                if (video.videoType.equals("dailymotion")) {
                    args.putString("streamUrl", video.videoId);
                }
                fragment = new YoutubeFragment();
                break;
            case "webview":
                fragment = new ImageCoverFragment();
                break;
            default:
                // Only the stream player gets the title, passed as streamName.
                args.putString("streamName", video.title);
                fragment = new ExoPlayerFragment();
                break;
        }
        fragment.setArguments(args);
        return fragment;
    }

    public final void showRating() {
        // The text shows averageRating exactly as received, even when it cannot be parsed.
        ratingText.setText(getString(R.string.rating_count, currentVideo.averageRating, currentVideo.totalRate));
        // Parsing "4.5" gives 4.5 stars; an empty, null or non-numeric value throws, and the bar
        // falls back to 0.
        try {
            ratingBar.setRating(Float.parseFloat(currentVideo.averageRating));
        } catch (Exception e) {
            ratingBar.setRating(0);
        }
    }

    public final void showFavourite() {
        // A null isFavourite counts as not favourite instead of failing.
        favouriteButton.setImageResource(Boolean.TRUE.equals(currentVideo.isFavourite) ? R.drawable.ic_favourite : R.drawable.ic_favourite_border);
    }

    /**
     * Sends "favourite_post"; the presenter's result flips the heart. Needs a login.
     */
    public final void toggleFavourite() {
        if (currentVideo == null) {
            return;
        }
        // Guests are only sent to login; no request is made for them.
        if (!session.isLoggedIn()) {
            api.login();
        } else if (api.isNetworkAvailable()) {
            // Unlike loadDetails, this request takes the user id from session.getUserId().
            new VideoLoadTask(presenter, api.buildRequest("favourite_post", 0, currentVideo.id, "", "", "", session.getUserId(),
                    "", "", "", "", "", "", "", null), 3).execute();
        } else {
            // Offline, only a toast shows and the details stay on screen, whereas loadDetails
            // swaps in the error view.
            Toast.makeText(this, getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    public final void shareVideo() {
        if (currentVideo == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Shares plain text: the title, a blank line, then the app name and a store-page link
        // built from getPackageName(), so the link follows the installed package id.
        share.putExtra(Intent.EXTRA_TEXT, currentVideo.title + "\n\nvia " + getString(R.string.app_name)
                + " - http://play.google.com/store/apps/details?id=" + getPackageName());
        // createChooser always asks the user to pick an app, under the share_the_app title.
        startActivity(Intent.createChooser(share, getString(R.string.share_the_app)));
    }

    public final void showError(String message) {
        progressBar.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Clearing first leaves one empty view however often the error repeats; its retry button
        // calls loadDetails again.
        emptyLayout.removeAllViews();
        // Inflating against the parent with attachToRoot false applies emptyLayout's layout
        // params, and the addView below attaches the view.
        View view = getLayoutInflater().inflate(R.layout.layout_empty, emptyLayout, false);
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(message);
        view.findViewById(R.id.ll_empty_try).setOnClickListener(v -> loadDetails());
        emptyLayout.addView(view);
    }

    /**
     * Full screen turns the screen to landscape and hides everything but the player.
     */
    @Subscribe
    public void onFullScreen(FullScreenEvent event) {
        // When the event is visible the screen turns to sensor landscape and the details hide;
        // otherwise it turns to portrait and the details show. Only detailsLayout is toggled here.
        setRequestedOrientation(event.isVisible() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        detailsLayout.setVisibility(event.isVisible() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from holding on to this finished
        // activity and delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
