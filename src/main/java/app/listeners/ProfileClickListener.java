/*
 * Dispatches the profile screen's taps by the type fixed at construction: back, edit profile,
 * notifications, privacy policy, terms, delete account, and by default logout. The two policy
 * pages open WebActivity with a page address and a localized title passed as the web_url and
 * page_title extras. Delete account does not act at once; it builds a confirmation dialog whose
 * close, no and yes views each get a listeners.ProfileClickListener bound to one ActionDispatcher
 * with code 10, which handles the choice. Logout calls the activity's api directly with no
 * confirmation.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppDialogs;

import java.util.Objects;

import androidx.core.content.ContextCompat;
import app.media.util.ActionDispatcher;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.NotificationActivity;
import lantevik.allinone.video.activity.ProfileActivity;
import lantevik.allinone.video.activity.ProfileEditActivity;
import lantevik.allinone.video.activity.WebActivity;

public final class ProfileClickListener implements View.OnClickListener {

    public final int type;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                int i_back = ProfileActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            case 1:
                int i_edit_profile = ProfileActivity.DEFAULT_VALUE;
                activity.getClass();
                // The intent carries no extras, and the profile screen is not finished, so it
                // stays on the back stack beneath the started activity.
                activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                break;
            case 2:
                int i_notification = ProfileActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                break;
            case 3:
                int i_policy = ProfileActivity.DEFAULT_VALUE;
                activity.getClass();
                // The page title is read from resources at tap time, so it is localized, while the
                // address is a fixed string.
                Intent i_web = new Intent(activity, WebActivity.class);
                i_web.putExtra("web_url","https://site.example/all_in_one_video/privacy_policy.php");
                i_web.putExtra("page_title", activity.getResources().getString(R.string.privacy_policy));
                // With a null options bundle this starts the activity the same way as calling
                // startActivity on the activity.
                ContextCompat.startActivity(activity, i_web, null);
                break;
            case 4:
                int i_terms = ProfileActivity.DEFAULT_VALUE;
                activity.getClass();
                Intent intent_web = new Intent(activity, WebActivity.class);
                intent_web.putExtra("web_url","https://site.example/all_in_one_video/terms.php");
                intent_web.putExtra("page_title", activity.getResources().getString(R.string.terms_and_conditions));
                ContextCompat.startActivity(activity, intent_web, null);
                break;
            case 5:
                int i_delete_account = ProfileActivity.DEFAULT_VALUE;
                activity.getClass();
                // Created before the dialog so that its three buttons share one dispatcher and
                // differ only in the code 0, 1 or 2 passed for close, no and yes.
                final ActionDispatcher callback = new ActionDispatcher(
                        activity, 10
                );
                // The confirmation dialog is kept in the static AppDialogs.currentDialog and rebuilt on every tap.
                if (AppDialogs.currentDialog != null) {
                    AppDialogs.currentDialog = null;
                }
                // The dialog uses the activity as its context, so it belongs to this activity's
                // window.
                AppDialogs.currentDialog = new Dialog(activity);
                AppDialogs.currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppDialogs.currentDialog.setContentView(R.layout.dialog_app);
                ((ImageView) AppDialogs.currentDialog.findViewById(R.id.iv_dialog_icon))
                        .setImageResource(R.drawable.ic_trash);
                ((TextView) AppDialogs.currentDialog.findViewById(R.id.tv_dialog_title))
                        .setText(R.string.delete);
                ((TextView) AppDialogs.currentDialog.findViewById(R.id.tv_dialog_msg))
                        .setText(R.string.sure_delete);
                AppDialogs.currentDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new listeners.ProfileClickListener(callback,0));
                AppDialogs.currentDialog.findViewById(R.id.tv_dialog_no).setOnClickListener(new listeners.ProfileClickListener(callback,1));
                AppDialogs.currentDialog.findViewById(R.id.tv_dialog_yes).setOnClickListener(new listeners.ProfileClickListener(callback,2));
                // requireNonNull makes a missing window fail here, before its attributes are
                // touched. The transparent background lets the dialog_app layout's own shape show
                // instead of the default dialog frame.
                Objects.requireNonNull(AppDialogs.currentDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                AppDialogs.currentDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                // The size is set after show(), once the window is displayed: full screen width
                // and only as tall as its content.
                AppDialogs.currentDialog.show();
                if (AppDialogs.currentDialog.getWindow() != null) {
                    AppDialogs.currentDialog.getWindow().setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                }
                break;
            default:
                // Any type other than 0 to 5 logs out at once through the activity's api.
                activity.api.logout();
                break;
        }
    }
}
