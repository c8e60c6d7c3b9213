/*
 * Handles the profile edit screen's buttons: type 0 closes it, type 1 picks a new profile image,
 * and any other type validates the form and saves it. Image picking checks the storage permission
 * that fits the running API level, and if it is missing requests it with code 102 and stops. The
 * chooser for image content opens with request code 1 only when the permission is already held.
 * Saving clears old field errors, stops at the first invalid field, checks the network, and sends
 * an edit_profile request through a VideoLoadTask whose result goes to an ActionDispatcher with
 * code 11.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.media3.session.legacy.StoredValue;

import androidx.core.content.ContextCompat;
import app.media.util.ActionDispatcher;
import app.video.task.VideoLoadTask;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.ProfileEditActivity;

public final class ProfileEditClickListener implements View.OnClickListener {

    public final int type;
    public final ProfileEditActivity activity;

    public ProfileEditClickListener(ProfileEditActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                int i_back = ProfileEditActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            case 1:
                int i_profile = ProfileEditActivity.DEFAULT_VALUE;
                activity.getClass();
                // Records whether the chooser may open. A permission request is answered later and
                // asynchronously, so the tap that triggers the request never opens the chooser.
                Boolean granted;
                // API 33 and above check READ_MEDIA_IMAGES, API 29 to 32 check
                // READ_EXTERNAL_STORAGE, and lower levels check WRITE_EXTERNAL_STORAGE. For
                // example, a device on API 30 takes the middle branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat
                            .checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        // The user's answer arrives through the activity's permission result
                        // callback with request code 102, not through this listener.
                        activity.requestPermissions(new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES
                        }, 102);
                        granted = false;
                    } else {
                        granted = true;
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (ContextCompat
                                .checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            activity.requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 102);
                            granted = false;
                        } else {
                            granted = true;
                        }
                    } else {
                        if (ContextCompat
                                .checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            activity.requestPermissions(new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 102);
                            granted = false;
                        } else {
                            granted = true;
                        }
                    }
                }
                // Only reached with granted true when the permission was already held at the time
                // of the tap.
                if (granted) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The picked image comes back through the activity's result callback with
                    // request code 1. The chooser lists every app that can supply image content.
                    activity.startActivityForResult(Intent.createChooser(intent, activity.getResources()
                            .getString(R.string.select_image)), 1);
                }
                break;
            default:
                // Errors are cleared first so that a field fixed since the last tap does not keep
                // its old message.
                activity.nameField.setError(null);
                activity.emailField.setError(null);
                activity.confirmPasswordField.setError(null);
                Boolean accepted;
                // Checks run in order and stop at the first failure, which gets the error text and
                // the focus: blank name, blank email, a password ending in a space, then password
                // and confirmation differing. For example, a filled name and email with password
                // "abc " fail on the third check, and the confirmation is never compared.
                if (activity.nameField.getText().toString().trim().isEmpty()) {
                    activity.nameField.setError(activity.getString(R.string.err_cannot_empty));
                    activity.nameField.requestFocus();
                    accepted = false;
                } else if (activity.emailField.getText().toString().trim().isEmpty()) {
                    activity.emailField.setError(activity.getString(R.string.err_email));
                    activity.emailField.requestFocus();
                    accepted = false;
                } else if (activity.passwordField.getText().toString().endsWith(" ")) {
                    activity.passwordField.setError(activity.getString(R.string.err_pass_end_space));
                    activity.passwordField.requestFocus();
                    accepted = false;
                } else if (!activity.passwordField.getText().toString().equals(activity.confirmPasswordField.getText().toString())) {
                    activity.confirmPasswordField.setError(activity.getString(R.string.err_pass_not_match));
                    activity.confirmPasswordField.requestFocus();
                    accepted = false;
                } else {
                    accepted = true;
                }
                // Network availability is checked only after the form passes, so validation errors
                // show even when offline.
                if (accepted) {
                    if (activity.api.isNetworkAvailable()) {
                        // buildRequest receives the user id in slot 7, then name, email and mobile
                        // in slots 8 to 10, and the password in slot 12. The texts are sent
                        // untrimmed even though the blank checks trimmed them.
                        new VideoLoadTask(new ActionDispatcher(
                                activity, 11),
                                activity.api.buildRequest("edit_profile", 0, "" ,
                                        "" , "" , "" , activity.prefManager.getUserId(),
                                        activity.nameField.getText().toString(), activity.emailField.getText().toString(),
                                        activity.mobileField.getText().toString(), "" , activity.passwordField.getText().toString(), "" ,
                                        "" , null), 3).execute();
                    } else {
                        StoredValue.showToast(
                                activity, activity.getString(R.string.err_internet_not_connected)
                        );
                    }
                }
                break;
        }
    }
}
