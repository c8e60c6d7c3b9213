/*
 * Handles settings screen taps by an action code fixed at construction: closing the screen,
 * opening the system notification settings, showing the about page, loading one of three web pages
 * in WebActivity, or switching theme pages. A theme choice goes through the activity's themeEngine
 * and changeTheme, and only when the chosen page differs from the current one.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.AboutUsActivity;
import lantevik.allinone.video.activity.SettingActivity;
import lantevik.allinone.video.activity.WebActivity;

import androidx.core.content.ContextCompat;

public final class SettingClickListener implements View.OnClickListener {

    /**
     * 0 to 8 each have a case, and any other value acts as theme page 1.
     */
    private final int action;
    private final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // APP_NOTIFICATION_SETTINGS, together with the package extra, targets this
                    // app's own notification page.
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                } else { // if OS is below oreo (26)
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The "package:" URI tells the app details screen which app to show.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                }
                activity.startActivity(intent);
                return;
            }
            case 2: {
                activity.startActivity(new Intent(activity, AboutUsActivity.class));
                return;
            }
            case 3: {
                // The page address goes in "web_url" and the localized heading in "page_title";
                // cases 4 and 5 use the same keys.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url", "https://app.example/all_in_one_video/privacy_policy.php");
                intent.putExtra("page_title", activity.getResources().getString(R.string.privacy_policy));
                ContextCompat.startActivity(activity, intent, null);
                return;
            }
            case 4: {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url", "https://app.example/all_in_one_video/terms.php");
                intent.putExtra("page_title", activity.getResources().getString(R.string.terms_and_conditions));
                ContextCompat.startActivity(activity, intent, null);
                return;
            }
            case 5: {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url", "https://app.example/all_in_one_video/policy/account_delete_request.php");
                intent.putExtra("page_title", activity.getResources().getString(R.string.deletion_policy));
                ContextCompat.startActivity(activity, intent, null);
                return;
            }
            // theme selection: only switches when another theme page is chosen
            case 6:
                if (activity.themeEngine.getThemePage() != 0) {
                    // Page 0 is the only choice passed false as the first argument, while pages 1,
                    // 2 and 3 pass true.
                    activity.changeTheme(false, 0);
                }
                return;
            case 7:
                if (activity.themeEngine.getThemePage() != 2) {
                    activity.changeTheme(true, 2);
                }
                return;
            case 8:
                if (activity.themeEngine.getThemePage() != 3) {
                    activity.changeTheme(true, 3);
                }
                return;
            default:
                // Any action code outside 0 to 8 lands here.
                if (activity.themeEngine.getThemePage() != 1) {
                    activity.changeTheme(true, 1);
                }
                return;
        }
    }
}
