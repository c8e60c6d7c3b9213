/*
 * Runs the home screen's load cycle. onCreateView binds the views and calls loadData, which either
 * starts a network task or goes straight to the empty state. onResult copies the returned sections
 * and then either attaches an adapter or sets an error message. showEmptyState then toggles the
 * progress bar, list and error panel depending on whether sections is empty. The error panel's
 * retry button calls loadData again, so the cycle can repeat any number of times.
 */
package dashboard;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.video.task.VideoLoadTask;
import app.actions.ActionHandler;
import home.HomeSectionAdapter;
import lantevik.allinone.video.R;
import listeners.AuthPreferences;
import models.HomeSection;
import results.ResultCallback;

/**
 * Home screen: the banner slider, the latest and trending rows and the server's own sections,
 * loaded by VideoLoadTask type 1. The empty state offers a retry.
 */
public class DashboardFragment extends Fragment implements ResultCallback {

    /**
     * Kept across loads; onResult replaces its contents only on result "1", so a failed reload
     * leaves the earlier sections on screen.
     */
    public final ArrayList<HomeSection> sections = new ArrayList<>();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public FrameLayout errorLayout;
    public HomeSectionAdapter adapter;
    public ActionHandler apiHelper;
    /**
     * showEmptyState reads this only when sections is empty, so every path that can reach that
     * branch sets it first.
     */
    public String errorMessage = "";

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Created before loadData runs, because loadData needs it for the network check and to
        // build the request.
        apiHelper = new ActionHandler(getActivity());
        progressBar = rootView.findViewById(R.id.pb);
        errorLayout = rootView.findViewById(R.id.fl_empty);
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Called only after every view is bound, since the offline path reaches showEmptyState
        // immediately.
        loadData();
        return rootView;
    }

    /**
     * Requests "get_home" with the decoded user id; onResult gets the sections.
     */
    public final void loadData() {
        if (apiHelper.isNetworkAvailable()) {
            // Kind 1 wraps this fragment, and that is the route by which the task's result comes
            // back to onResult.
            AuthPreferences holder = new AuthPreferences(this, 1);
            VideoLoadTask task = new VideoLoadTask();
            task.status = holder;
            task.items = new ArrayList<HomeSection>();
            // The user id comes from the private "setting_app" preferences and is decoded by an
            // AuthPreferences of kind 13 before it goes into the request; a missing "uid" passes
            // an empty string to decode.
            task.target = apiHelper.buildRequest("get_home", 0, "", "", "", "",
                    new AuthPreferences(requireContext(), 13).decode(requireContext().getSharedPreferences("setting_app", Context.MODE_PRIVATE).getString("uid", "")),
                    "", "", "", "", "", "", "", null);
            task.execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_connected);
            showEmptyState();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Result of VideoLoadTask type 1 (through AuthPreferences): "1" shows the sections, anything
     * else the server error.
     */
    @Override
    public void onResult(String result, String status, String message, ArrayList<Object> list) {
        // The task can finish after the fragment is detached; without this check, requireActivity
        // and getString below would throw IllegalStateException.
        if (getActivity() == null) {
            return;
        }
        // The list is rebuilt only on success, and every element must be a HomeSection or the cast
        // throws ClassCastException.
        if ("1".equals(result)) {
            sections.clear();
            for (Object section : list) {
                sections.add((HomeSection) section);
            }
        }
        // Three outcomes: success with sections gets a new adapter; success with an empty list
        // sets the no-data message; any other code sets the server message. E.g. result "0" keeps
        // the old sections and records err_server_not_connected.
        if ("1".equals(result) && !sections.isEmpty()) {
            adapter = new HomeSectionAdapter(requireActivity(), sections);
            recyclerView.setAdapter(adapter);
        } else {
            errorMessage = "1".equals(result) ? getString(R.string.err_no_data_found) : getString(R.string.err_server_not_connected);
        }
        // Runs on every path, so the progress bar is always hidden and the list or panel matches
        // the current sections.
        showEmptyState();
    }

    /**
     * Hides the progress bar, then shows the list when sections has entries and otherwise rebuilds
     * the error panel from scratch.
     */
    public final void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        if (!sections.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            // Clears the previous empty view so that repeated failures don't stack panels.
            errorLayout.removeAllViews();
            // Inflated with a null parent, so the layout params on layout_empty's root are
            // ignored.
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // Retry reruns the whole request, including the network check.
            view.findViewById(R.id.ll_empty_try).setOnClickListener(v -> loadData());
            errorLayout.addView(view);
        }
    }
}
