/*
 * Shows a grid of categories or, when opened with an "id" argument, a collection list fetched with
 * VideoListTask. onCreateView builds the views, picks the mode, sizes the grid and starts the
 * first loadData call. loadData hands VideoListTask an AuthPreferences built on this fragment
 * along with the request. CategoryItemListener and CategorySpanLookup work through the public
 * fields: items, adapter, layoutManager, adLoader and nativeAds. showEmptyState switches between
 * the list and an empty view whose retry calls loadData again.
 */
package app.video.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import app.listeners.DelayedVisibilityTask;
import app.nativeads.ContentAdapter;
import app.video.task.VideoListTask;
import config.AppConfig;
import app.actions.ActionHandler;
import listeners.AuthPreferences;
import models.ListItemData;
import lantevik.allinone.video.R;

public class CategoryListFragment extends Fragment {

    /**
     * CategoryItemListener reads this by adapter position, so it must stay index-aligned with
     * adapter.items.
     */
    public ArrayList<ListItemData> items;
    public ProgressBar progressBar;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public FrameLayout emptyLayout;
    /**
     * Stays empty, with isCollection false, unless an "id" argument is read in onCreateView.
     */
    public String categoryId = "";
    public Boolean isCollection = false;
    public Boolean isFirstLoad = false, isRefreshing = false, loading = false;
    public String errorMessage = "";
    /**
     * page is sent with every request; columns holds the even span count worked out in
     * onCreateView.
     */
    public int page = 1, columns = 0;
    public ContentAdapter adapter;
    public ActionHandler apiHelper;
    /**
     * CategoryItemListener queries this on every ad callback, so it must be set before ads arrive.
     */
    public AdLoader adLoader;
    /**
     * Final and created up front so the listener can append ads before the adapter exists.
     */
    public final ArrayList<NativeAd> nativeAds = new ArrayList<>();

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest, container, false);

        // The listener is given the fragment itself, because it reads this fragment's public
        // fields when clicks and ads arrive.
        apiHelper = new ActionHandler(getActivity(), new CategoryItemListener(this));

        try {
            // With no arguments, getArguments() is null and this throws, which falls into category
            // mode. If arguments exist but lack "id", categoryId becomes null while isCollection
            // stays true.
            categoryId = getArguments().getString("id");
            isCollection = true;
        } catch (Exception e) {
            categoryId = "";
            isCollection = false;
            e.printStackTrace();
        }

        items = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.pb);
        emptyLayout = rootView.findViewById(R.id.fl_empty);

        recyclerView = rootView.findViewById(R.id.rv);

        getActivity();
        // An odd column count is rounded up to the next even number
        int columnCount = AppConfig.columnCount;
        // For example, 3 becomes 4 and 4 stays 4; full-width rows from CategorySpanLookup take
        // this whole count.
        if (columnCount % 2 != 0) {
            columns = columnCount + 1;
        } else {
            columns = columnCount;
        }

        layoutManager = new GridLayoutManager(getActivity(), columns);
        // The lookup reads fragment.adapter on each call, so it only works once the adapter has
        // been set.
        layoutManager.setSpanSizeLookup(new CategorySpanLookup(this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Only category mode gets the DelayedVisibilityTask scroll listener.
        if (!isCollection) {
            recyclerView.addOnScrollListener(new DelayedVisibilityTask(this, layoutManager));
        }

        // The first fetch comes after apiHelper and every view are set, since loadData and
        // showEmptyState use them.
        loadData();
        setHasOptionsMenu(true);

        return rootView;
    }

    public final void loadData() {
        // The action is "home_collections" or "cat_list" by mode, sent with page and categoryId;
        // the other string slots are empty.
        if (apiHelper.isNetworkAvailable()) {
            new VideoListTask(new AuthPreferences(this,5),
                    apiHelper.buildRequest((isCollection ? "home_collections" : "cat_list"), page, categoryId,
                            "", "","","",
                            "","","","","",
                            "","", null)
            ).execute();
        } else {
            // When offline no request is made, and this message is what the empty view shows.
            errorMessage = getString(R.string.err_internet_not_connected);
            showEmptyState();
        }
    }

    public final void showEmptyState() {
        // With data the progress bar becomes GONE; in the empty branch it is INVISIBLE, so it
        // keeps its space.
        if (!(items.isEmpty())) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Old content is cleared first so repeated calls do not stack empty views.
            emptyLayout.removeAllViews();
            @SuppressLint("InflateParams")
            View view = ((LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_empty, null);
            TextView tv = view.findViewById(R.id.tv_empty_msg);
            tv.setText(errorMessage);
            View ll_try = view.findViewById(R.id.ll_empty_try);
            // Retry reruns loadData, which either fetches or rebuilds this view.
            ll_try.setOnClickListener(v -> loadData());
            emptyLayout.addView(view);
        }
    }
}
