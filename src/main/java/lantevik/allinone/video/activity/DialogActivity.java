/*
 * Builds and shows its dialog in onCreate. The update flag picks the icon, the texts and the yes
 * button's ActivityClickListener kind, and the dialog is also published in
 * AppDialogs.currentDialog for shared access.
 */
package lantevik.allinone.video.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.nemosofts.AppCompatActivity;

import lantevik.allinone.video.R;
import listeners.ActivityClickListener;

/**
 * A screen that is only a dialog: the app update notice (extra "from" = "update"), whose yes
 * opens AppConfig.linkUrl, or a plain message ("title", "message") that closes the screen.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    public final int j() {
        return R.layout.activity_dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String from = getIntent().getStringExtra("from");
        // Comparing from the constant side makes a missing extra count as not an update.
        boolean update = "update".equals(from);

        // The static slot is overwritten on each creation, so it refers to the most recent dialog.
        androidx.appcompat.app.AppDialogs.currentDialog = new Dialog(this);
        Dialog dialog = androidx.appcompat.app.AppDialogs.currentDialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app);
        // With cancel disabled, back presses and outside taps leave the dialog open; only its
        // buttons act.
        dialog.setCancelable(false);
        ((ImageView) dialog.findViewById(R.id.iv_dialog_icon)).setImageResource(update ? R.drawable.ic_update : R.drawable.ic_info);
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(update ? getString(R.string.update_available) : title);
        ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).setText(update ? getString(R.string.update_message) : message);
        dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new ActivityClickListener(this, 1));
        dialog.findViewById(R.id.tv_dialog_no).setOnClickListener(new ActivityClickListener(this, 2));
        // Close and no use kinds 1 and 2 in both modes; only yes differs, with 0 for updates and 3
        // otherwise.
        dialog.findViewById(R.id.tv_dialog_yes).setOnClickListener(new ActivityClickListener(this, update ? 0 : 3));
        // Removes the default window frame behind the dialog layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
