package lantevik.allinone.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.listeners.DelayedVisibilityTask;
import app.listeners.ScrollVisibilityListener;
import app.listeners.VideoByCallbacks;
import app.listeners.VideoByClickListener;
import app.nativeads.VideoListAdapter;
import app.video.task.VideoListTask;
import config.AppConfig;
import app.actions.ActionHandler;
import lantevik.allinone.video.R;
import listeners.AuthPreferences;
import app.models.VideoItem;
import callback.RecentResultCallback;

/**
 * Videos of one category, of one banner, or the user's favourites, chosen by the extras "type",
 * "id" and "name". Category lists page on; favourites come in one page.
 */
public class VideoByActivity extends AppCompatActivity {

    public ActionHandler apiClient;
    public final ArrayList<VideoItem> items = new ArrayList<>();
    public final ArrayList<NativeAd> results = new ArrayList<>();
    public VideoListAdapter adapter;
    public AdLoader adLoader;
    public RecyclerView recyclerView;
    public FloatingActionButton floatingButton;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public String type = "", id = "", name = "";
    public String errorMessage = "";
    public int page = 1;
    public Boolean isFavourite = false, isLoading = false;

    @Override
    public final int j() {
        return R.layout.activity_video_by;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        if (type == null) {
            type = "";
        }
        isFavourite = type.equals(getString(R.string.favourite));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(name);
        toolbar.setNavigationOnClickListener(new VideoByClickListener(this, 0));

        apiClient = new ActionHandler(this, new VideoByCallbacks(this));

        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.fl_empty);
        floatingButton = findViewById(R.id.fab);
        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new DelayedVisibilityTask(this, layoutManager, 1));
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this, layoutManager));
        floatingButton.setOnClickListener(new VideoByClickListener(this, 1));

        LinearLayout adView = findViewById(R.id.ll_adView);
        apiClient.loadBannerAd(adView, "");

        // Favourites need a login; without one the empty state's retry asks for it.
        if (isFavourite && !getSharedPreferences("setting_app", Context.MODE_PRIVATE).getBoolean("islogged", false)) {
            errorMessage = getString(R.string.err_login_required);
            showEmptyState();
        } else {
            loadData();
        }
    }

    /**
     * Favourites: "get_favourite"; a banner: "get_banner_videos"; a category: "get_cat_videos",
     * each for page `page` with the decoded user id.
     */
    public final void loadData() {
        if (apiClient.isNetworkAvailable()) {
            String method = isFavourite ? "get_favourite" : type.equals(getString(R.string.banner)) ? "get_banner_videos" : "get_cat_videos";
            String userId = new AuthPreferences(this, 13).decode(getSharedPreferences("setting_app", Context.MODE_PRIVATE).getString("uid", ""));
            new VideoListTask(new RecentResultCallback(this, 2), apiClient.buildRequest(method, page, id, "", "", "", userId,
                    "", "", "", "", "", "", "", null)).execute();
        } else {
            isLoading = false;
            errorMessage = getString(R.string.err_internet_not_connected);
            showEmptyState();
        }
    }

    public final void onLoadStart() {
        if (items.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void onVideosLoaded(String success, String status, String message, ArrayList<Object> list) {
        if ("1".equals(success)) {
            if ("-1".equals(status)) {
                androidx.appcompat.app.AppDialogs.showMessageDialog(this, getString(R.string.err_unauthorized_access), message, () -> { });
            } else if (list == null || list.isEmpty() || page == AppConfig.lastPage) {
                // The list is over: isLoading stays set, so no further page is asked for.
                errorMessage = getString(R.string.err_no_data_found);
                showEmptyState();
                return;
            } else {
                for (Object item : list) {
                    items.add((VideoItem) item);
                }
                page++;
                if (adapter == null) {
                    VideoByCallbacks callbacks = new VideoByCallbacks(this);
                    adapter = new VideoListAdapter(this, !isFavourite, items, callbacks);
                    recyclerView.setAdapter(adapter);
                    if (apiClient.isEnabled(this, "post_native")) {
                        adLoader = new AdLoader.Builder(this, AppConfig.nativeAdUnitId).forNativeAd(callbacks).build();
                        adLoader.loadAds(new AdRequest.Builder().build(), 5);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            errorMessage = getString(R.string.err_server_not_connected);
        }
        showEmptyState();
        isLoading = false;
    }

    public final void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            view.findViewById(R.id.ll_empty_try).setOnClickListener(new VideoByClickListener(this, 2));
            emptyLayout.addView(view);
        }
    }
}
