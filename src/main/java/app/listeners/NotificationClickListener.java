/*
 * Click handler for the notification screen: type 0 closes the activity, and any other type calls
 * loadNotifications again on the same activity.
 */
package app.listeners;

import android.view.View;

import lantevik.allinone.video.activity.NotificationActivity;

public final class NotificationClickListener implements View.OnClickListener {

    public final int type;
    public final NotificationActivity activity;

    public NotificationClickListener(NotificationActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                int i_back = NotificationActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            default:
                int i_try = NotificationActivity.DEFAULT_VALUE;
                activity.loadNotifications();
                break;
        }
    }
}
