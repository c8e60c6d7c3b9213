/*
 * Shows the user's notifications in a vertical RecyclerView, loading them one page at a time.
 * loadNotifications starts a NotificationLoadTask for the current page, or goes straight to the
 * empty state when offline. onNotificationsStart and onNotificationsLoaded take the start and the
 * result of a load, and showEmptyState chooses between the list and the empty view. They share
 * four pieces of state: items, which only grows; page, which advances after each non-empty page;
 * isOver, set once an empty page arrives; and errorMessage, which is shown only while items is
 * empty.
 */
package lantevik.allinone.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listeners.DelayedVisibilityTask;
import app.listeners.NotificationClickListener;
import app.models.NotificationItem;
import app.nativeads.NotificationAdapter;
import app.nativeads.ProgressViewHolder;
import app.video.task.NotificationLoadTask;
import app.actions.ActionHandler;
import lantevik.allinone.video.R;
import app.prefs.AppPreferences;

/**
 * The user's notifications, page by page, with an empty state and retry. A row's close button
 * removes the notification on the server.
 */
public class NotificationActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActionHandler api;
    public AppPreferences sharedPref;
    public final ArrayList<NotificationItem> items = new ArrayList<>();
    public NotificationAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    /**
     * Becomes true on the first empty page and is never reset here.
     */
    public Boolean isOver = false;
    /**
     * The next page to request. It starts at 1 and does not change after a failed or empty load,
     * so a retry asks for the same page.
     */
    public int page = 1;
    public String errorMessage = "";

    @Override
    public final int j() {
        return R.layout.activity_notification;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NotificationClickListener(this, 0));

        api = new ActionHandler(this);
        sharedPref = new AppPreferences(this);

        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new DelayedVisibilityTask(this, layoutManager, 0));

        loadNotifications();
    }

    /**
     * Requests page `page` of "get_notification" for the signed-in user. Offline, the empty state
     * tells so and offers a retry.
     */
    public final void loadNotifications() {
        // If the device is offline while items are already shown, showEmptyState keeps the list,
        // so the offline message is not displayed.
        if (api.isNetworkAvailable()) {
            new NotificationLoadTask(this, api.buildRequest("get_notification", page, "", "", "", "",
                    sharedPref.getUserId(), "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_connected);
            showEmptyState();
        }
    }

    public final void onNotificationsStart() {
        // Only the first load hides the list behind the spinner; later pages leave the rows
        // already shown in place.
        if (items.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void onNotificationsLoaded(String result, ArrayList<NotificationItem> list) {
        // Any result other than "1", including null, counts as a server error and changes neither
        // items nor page.
        if (!"1".equals(result)) {
            errorMessage = getString(R.string.err_server_not_connected);
        } else if (list.isEmpty()) {
            // An empty page ends the paging.
            isOver = true;
            errorMessage = getString(R.string.err_no_data_found);
            if (ProgressViewHolder.footerProgress != null) {
                ProgressViewHolder.footerProgress.setVisibility(View.GONE);
            }
        } else {
            // For example, a first page of 10 rows makes items 10 long and page 2, so the next
            // request asks for page 2.
            items.addAll(list);
            page++;
            // The adapter is built once, on the first non-empty page; after that the same adapter
            // is only notified of the change.
            if (adapter == null) {
                adapter = new NotificationAdapter(this, items);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        showEmptyState();
    }

    public final void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Removing the old empty view first keeps repeated calls from stacking copies of it.
            emptyLayout.removeAllViews();
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // The retry button uses listener kind 1; kind 0 is the toolbar's navigation.
            view.findViewById(R.id.ll_empty_try).setOnClickListener(new NotificationClickListener(this, 1));
            emptyLayout.addView(view);
        }
    }
}
