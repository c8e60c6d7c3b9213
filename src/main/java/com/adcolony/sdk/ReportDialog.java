/*
 * The dialog is also the callback of the report request it sends. show builds the dialog and must
 * run first, because sendReport, onStart and onResult all read reasonField and dialog. Sending a
 * request disables the report button until a result enables it again.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.actions.ActionHandler;
import app.callbacks.ActionCallback;
import app.prefs.AppPreferences;
import app.video.task.VideoLoadTask;

import lantevik.allinone.video.R;

import listeners.AdClickListener;

/**
 * The app's own "report this video" dialog: show opens it for a post, and its report button
 * (sendReport) sends the written reason to the server as "post_report".
 */
public final class ReportDialog implements ActionCallback {

    public final Activity activity;
    public AlertDialog dialog;
    public EditText reasonField;
    public String postId;

    public ReportDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog for the post, titled with the video's title. */
    public final void show(String postId, String title) {
        this.postId = postId;
        reasonField = new EditText(activity);
        reasonField.setHint(R.string.report_hint);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.report) + ": " + title)
                .setView(reasonField)
                .setPositiveButton(R.string.report, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        // Set after show() so that a click does not close the dialog before the reason is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new AdClickListener(this, 0));
    }

    /** Sends the report; an empty reason or no network only shows a message. */
    public final void sendReport() {
        // The reason is trimmed first, so a reason of only spaces counts as empty and only marks
        // the field with an error.
        String reason = reasonField.getText().toString().trim();
        if (reason.isEmpty()) {
            reasonField.setError(activity.getString(R.string.report_empty));
            return;
        }
        ActionHandler handler = new ActionHandler(activity);
        if (!handler.isNetworkAvailable()) {
            Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
            return;
        }
        String userId = new AppPreferences(activity).getUserId();
        // The request carries the post id, the reason and the stored user id in fixed argument
        // slots; this dialog receives its start and result.
        new VideoLoadTask(this, handler.buildRequest("post_report", 0, postId, reason, "", "", userId,
                "", "", "", "", "", "", "", null), 3).execute();
    }

    @Override
    public void onStart() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    public void onResult(String success, String status, String message) {
        // The button is enabled again on every result, so a failed report can be sent again; only
        // success closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        if ("1".equals(success)) {
            dialog.dismiss();
        }
        // The server's message wins when it is present; otherwise the text depends on success, so
        // success "1" with an empty message shows report_sent.
        String text = message != null && !message.isEmpty() ? message
                : activity.getString("1".equals(success) ? R.string.report_sent : R.string.err_server_not_connected);
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
