/*
 * Handles VideoByActivity's taps by action code: 0 closes the screen, 1 scrolls the list back to
 * the top, and any other code reloads the data, which for favourites first requires a logged-in
 * user.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoByActivity;

import listeners.AuthPreferences;

public final class VideoByClickListener implements View.OnClickListener {

    private final int action;
    private final VideoByActivity activity;

    public VideoByClickListener(VideoByActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // smoothScrollToPosition animates the scroll, and once the first visible position
                // drops to 6 or below, the scroll listener hides the floating button.
                activity.recyclerView.smoothScrollToPosition(0);
                return;
            default:
                // favourites can only be loaded for a logged in user
                if (activity.type.equals(activity.getString(R.string.favourite))) {
                    new AuthPreferences(activity, 13);
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("setting_app", Context.MODE_PRIVATE);
                    sharedPreferences.edit();
                    // Login state comes from the "islogged" flag in the "setting_app" preferences,
                    // which defaults to false, so a missing flag sends the user to
                    // apiClient.login.
                    if (sharedPreferences.getBoolean("islogged", false)) {
                        activity.loadData();
                    } else {
                        activity.apiClient.login();
                    }
                } else {
                    activity.loadData();
                }
        }
    }
}
