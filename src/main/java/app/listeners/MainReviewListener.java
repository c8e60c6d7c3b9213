package app.listeners;

import androidx.appcompat.app.AppDialogs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import lantevik.allinone.video.activity.MainActivity;

/**
 * Type 0 stores the ReviewInfo for a later review flow; other types call
 * AppDialogs.showExitDialog once the task completes, whether or not it succeeded.
 */
public final class MainReviewListener implements OnCompleteListener {

    public final int type;
    public final MainActivity activity;

    public MainReviewListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        switch (type) {
            case 0:
                int i_main = MainActivity.DEFAULT_VALUE;
                activity.getClass();
                // On failure reviewInfo keeps whatever value it held before.
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    activity.reviewInfo = (ReviewInfo) task.getResult();
                }
                break;
            default:
                int i_flow = MainActivity.DEFAULT_VALUE;
                activity.getClass();
                AppDialogs.showExitDialog(activity);
                break;
        }
    }
}
