/*
 * Handles the sign-up screen's taps by action code: setting gender, closing, opening the terms or
 * privacy pages, picking a profile image once the storage permission allows it, and validating
 * then submitting registration. Validation checks fields in a fixed order and stops at the first
 * failure, giving that field the error and the focus. Registration starts UserRegisterTask with an
 * ActionDispatcher only when every check passes and the network is up, and it attaches the chosen
 * image file when the activity's imagePath is non-empty.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import network.ApiRequest;
import androidx.core.content.ContextCompat;
import app.media.util.ActionDispatcher;
import app.video.task.UserRegisterTask;

import java.io.File;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.SignUpActivity;
import lantevik.allinone.video.activity.WebActivity;

public final class SignUpClickListener implements View.OnClickListener {

    private final int action;
    private final SignUpActivity activity;

    public SignUpClickListener(SignUpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Gender is held on the activity as text and read later by submit, which rejects
                // an empty value.
                activity.gender = "Male";
                return;
            case 1:
                activity.gender = "Female";
                return;
            case 2: {
                activity.finish();
                return;
            }
            case 3: {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url", "https://app.example/all_in_one_video/terms.php");
                intent.putExtra("page_title", activity.getResources().getString(R.string.terms_and_conditions));
                ContextCompat.startActivity(activity, intent, null);
                return;
            }
            case 4: {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url", "https://app.example/all_in_one_video/privacy_policy.php");
                intent.putExtra("page_title", activity.getResources().getString(R.string.privacy_policy));
                ContextCompat.startActivity(activity, intent, null);
                return;
            }
            case 5: {
                // picks a profile image once the storage permission is granted
                boolean granted = true;
                // API 33 and up asks for READ_MEDIA_IMAGES, API 29 to 32 asks for
                // READ_EXTERNAL_STORAGE, and older versions ask for WRITE_EXTERNAL_STORAGE, each
                // with request code 102.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 102);
                        // Without the permission, the chooser is not opened on this tap, and the
                        // answer to the request goes to the activity's onRequestPermissionsResult
                        // with code 102.
                        granted = false;
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                        granted = false;
                    }
                } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                    granted = false;
                }
                if (granted) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The chosen image comes back to the activity's onActivityResult with request
                    // code 1.
                    activity.startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.select_image)), 1);
                    return;
                }
                return;
            }
            default:
                boolean isValid = true;
                // The email is trimmed here, so a value of only spaces counts as empty; any other
                // email still fails without "@" or with a space in it.
                if (activity.emailField.getText().toString().trim().isEmpty()) {
                    activity.emailField.setError(activity.getResources().getString(R.string.err_email));
                    activity.emailField.requestFocus();
                    isValid = false;
                } else {
                    String email = activity.emailField.getText().toString();
                    if (!email.contains("@") || email.contains(" ")) {
                        activity.emailField.setError(activity.getString(R.string.err_invalid_email));
                        activity.emailField.requestFocus();
                        isValid = false;
                    }
                }
                // The remaining checks run only for a valid email and stop at the first failure,
                // so each tap sets at most one new error.
                if (isValid) {
                    if (activity.fullNameField.getText().toString().trim().isEmpty()) {
                        activity.fullNameField.setError(activity.getResources().getString(R.string.err_name));
                        activity.fullNameField.requestFocus();
                        isValid = false;
                    }  else if (activity.telephoneField.getText().toString().trim().isEmpty()) {
                        activity.telephoneField.setError(activity.getResources().getString(R.string.err_phone));
                        activity.telephoneField.requestFocus();
                        isValid = false;
                    }  else if (activity.passwordField.getText().toString().isEmpty()) {
                        activity.passwordField.setError(activity.getResources().getString(R.string.err_password));
                        activity.passwordField.requestFocus();
                        isValid = false;
                    }  else if (activity.passwordField.getText().toString().endsWith(" ")) {
                        activity.passwordField.setError(activity.getResources().getString(R.string.err_pass_end_space));
                        activity.passwordField.requestFocus();
                        isValid = false;
                    }   else if (activity.confirmPasswordField.getText().toString().isEmpty()) {
                        activity.confirmPasswordField.setError(activity.getResources().getString(R.string.err_cpassword));
                        activity.confirmPasswordField.requestFocus();
                        isValid = false;
                    }  else if (!activity.passwordField.getText().toString().equals(activity.confirmPasswordField.getText().toString())) {
                        activity.confirmPasswordField.setError(activity.getResources().getString(R.string.err_pass_not_match));
                        activity.confirmPasswordField.requestFocus();
                        isValid = false;
                    }  else if (activity.gender.isEmpty()) {
                        androidx.media3.session.legacy.StoredValue.showToast(activity, activity.getResources().getString(R.string.err_gender));
                        isValid = false;
                    }
                }
                if (isValid) {
                    if (activity.apiClient.isNetworkAvailable()) {
                        ApiRequest request;
                        // The two requests differ only in the last argument: no file, or a File
                        // built from imagePath.
                        if (activity.imagePath.isEmpty()) {
                            request = activity.apiClient.buildRequest("user_register", 0, "", "", "", "", "", activity.fullNameField.getText().toString(), activity.emailField.getText().toString(), activity.telephoneField.getText().toString(), activity.gender, activity.passwordField.getText().toString(), "", "Normal", null);
                        } else {
                            request = activity.apiClient.buildRequest("user_register", 0, "", "", "", "", "", activity.fullNameField.getText().toString(), activity.emailField.getText().toString(), activity.telephoneField.getText().toString(), activity.gender, activity.passwordField.getText().toString(), "", "Normal", new File(activity.imagePath));
                        }
                        // execute gets an empty array, because all the input travels inside the
                        // request.
                        new UserRegisterTask(new ActionDispatcher(activity, 12), request, 1).execute(new String[0]);
                        return;
                    }
                    androidx.media3.session.legacy.StoredValue.showToast(activity, activity.getResources().getString(R.string.err_internet_not_connected));
                }
        }
    }
}
