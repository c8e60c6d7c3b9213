/*
 * Lists videos whose ids come from DatabaseHelper.getRecentIds, fetched with the "get_recent"
 * action. onCreateView wires the views, scroll listeners and fab, then reads the ids. It calls
 * loadData only when that string is non-empty, and otherwise shows the no-data state. loadData
 * hands the request, built from the ids and the decoded stored uid, to VideoListTask with a
 * RecentResultCallback. RecentItemListener and RecentClickListener work through the public fields;
 * a retry re-reads the ids before loading.
 */
package app.video.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import network.ApiRequest;
import app.listeners.DelayedVisibilityTask;
import app.nativeads.VideoListAdapter;
import app.video.task.VideoListTask;
import callback.RecentResultCallback;
import app.actions.ActionHandler;
import database.DatabaseHelper;
import listeners.AuthPreferences;
import app.models.VideoItem;
import lantevik.allinone.video.R;

public class RecentFragment extends Fragment {

    /**
     * RecentItemListener indexes this by tapped position to read the video id.
     */
    public ArrayList<VideoItem> items;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public FloatingActionButton fab;
    public FrameLayout emptyLayout;
    public VideoListAdapter adapter;
    public String errorMessage;
    /**
     * Page number sent with every request, starting at 1.
     */
    public int page = 1;
    public Boolean isFirstLoad = false, isRefreshing = false,hasNextPage = false;
    /**
     * Id string from the database, sent as the third buildRequest argument; empty means there is
     * nothing to fetch.
     */
    public String categoryFilter = "";
    public ActionHandler apiHelper;
    public AdLoader adLoader;
    /**
     * Final and created up front so RecentItemListener can buffer ads before the adapter exists.
     */
    public final ArrayList<NativeAd> nativeAds = new ArrayList<>();

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest, container, false);

        // The listener handles taps, page choices and native ads by reading this fragment's public
        // fields.
        apiHelper = new ActionHandler(getActivity(), new RecentItemListener(this));

        items = new ArrayList<>();
        emptyLayout = rootView.findViewById(R.id.fl_empty);
        fab = rootView.findViewById(R.id.fab);

        progressBar = rootView.findViewById(R.id.pb);

        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Both scroll listeners share one layout manager; RecentScrollListener drives the fab.
        recyclerView.addOnScrollListener(new DelayedVisibilityTask(this, linearLayoutManager, 4));
        recyclerView.addOnScrollListener(new RecentScrollListener(this, linearLayoutManager));

        // Action 0 makes the fab scroll the list to the top.
        fab.setOnClickListener(new RecentClickListener(this, 0));

        // The ids are read before any fetch; both an empty result and an exception end in the
        // no-data message instead of a request.
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            categoryFilter = databaseHelper.getRecentIds();
            // A null from getRecentIds throws a NullPointerException here, which the catch turns
            // into the no-data state.
            if (!categoryFilter.equals("")) {
                loadData();
            } else {
                errorMessage = getString(R.string.err_no_data_found);
                showEmptyState();
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = getString(R.string.err_no_data_found);
            showEmptyState();
        }

        // Reached on every path, whether or not a fetch started.
        setHasOptionsMenu(true);

        return rootView;
    }

    public final void loadData() {
        if (apiHelper.isNetworkAvailable()) {
            // Unlike the other lists, results go to a RecentResultCallback built on this fragment.
            RecentResultCallback callback = new RecentResultCallback(this, 11);
            Context context = getActivity();
            AuthPreferences authPreferences = new AuthPreferences(context, 13);
            // The uid stored in "setting_app" is passed through AuthPreferences.decode before it
            // goes into the request.
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE);
            sharedPreferences.edit();
            // Action "get_recent" with the page and the id filter; the decoded uid fills the
            // seventh string slot and the rest are empty.
            ApiRequest request = apiHelper.buildRequest("get_recent", page, categoryFilter,
                    "", "","",
                    authPreferences.decode(sharedPreferences.getString("uid", "")), "", "","","","",
                    "","", null);
            new VideoListTask(callback, request).execute();
        } else {
            // When offline no request is made, and this message is shown in the empty view.
            errorMessage = getString(R.string.err_internet_not_connected);
            showEmptyState();
        }
    }

    public final void showEmptyState() {
        // The progress bar is INVISIBLE in both branches, so it keeps its layout space.
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Old content is cleared first so repeated calls do not stack empty views.
            emptyLayout.removeAllViews();
            @SuppressLint("InflateParams")
            View view = ((LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_empty, null);
            TextView tv = view.findViewById(R.id.tv_empty_msg);
            tv.setText(errorMessage);
            View ll_try = view.findViewById(R.id.ll_empty_try);
            // Action 1 re-reads the ids from the database before reloading, instead of calling
            // loadData directly.
            ll_try.setOnClickListener(new RecentClickListener(this, 1));
            emptyLayout.addView(view);
        }
    }
}
