/*
 * Handles the sign-in screen's taps by action code: toggling the activity's checkbox, validating
 * and submitting email login, opening sign-up or password recovery, skipping sign-in, and starting
 * Google sign-in. Email login checks both fields, puts an error on each bad one and focuses the
 * last one flagged. Only when both pass and the network is up does it start UserLoginTask, with a
 * CallbackHub to receive the result.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.ForgotPasswordActivity;
import lantevik.allinone.video.activity.SignInActivity;
import lantevik.allinone.video.activity.SignUpActivity;

import app.network.CallbackHub;
import app.video.task.UserLoginTask;

public final class SignInClickListener implements View.OnClickListener {

    private final int action;
    private final SignInActivity activity;

    public SignInClickListener(SignInActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.checkBox.setChecked(!activity.checkBox.isChecked());
                return;
            case 1: {
                View focusView = null;
                activity.emailField.setError(null);
                activity.passwordField.setError(null);
                String email = activity.emailField.getText().toString();
                String password = activity.passwordField.getText().toString();
                // hasError ends true on any failure. It stays true for an empty or invalid email;
                // otherwise it takes the password result.
                boolean hasError = true;
                boolean passwordError;
                // TextUtils.isEmpty only checks length, so a password made of spaces passes this
                // test and is then caught by the trailing-space test.
                if (TextUtils.isEmpty(password)) {
                    activity.passwordField.setError(activity.getString(R.string.err_password_sort));
                    focusView = activity.passwordField;
                    passwordError = true;
                } else {
                    passwordError = false;
                }
                if (activity.passwordField.getText().toString().endsWith(" ")) {
                    activity.passwordField.setError(activity.getString(R.string.err_pass_end_space));
                    focusView = activity.passwordField;
                    passwordError = true;
                }
                // The email is checked after the password, so when both fail the focus ends on the
                // email field.
                if (TextUtils.isEmpty(email)) {
                    activity.emailField.setError(activity.getString(R.string.err_cannot_empty));
                    focusView = activity.emailField;
                } else {
                    if (!email.contains("@") || email.contains(" ")) {
                        activity.emailField.setError(activity.getString(R.string.err_invalid_email));
                        focusView = activity.emailField;
                    } else {
                        hasError = passwordError;
                    }
                }
                if (hasError) {
                    // focusView is set on every path that leaves hasError true, so it is not null
                    // here.
                    focusView.requestFocus();
                } else if (activity.apiClient.isNetworkAvailable()) {
                    // The request reads the fields again rather than reusing email and password
                    // above; "user_login" names the call, and the email and password sit among
                    // empty placeholder arguments, with "Normal" and no file.
                    new UserLoginTask(new CallbackHub(activity, 14), activity.apiClient.buildRequest("user_login", 0, "", "", "", "", "", "", activity.emailField.getText().toString(), "", "", activity.passwordField.getText().toString(), "", "Normal", null)).execute(new String[0]);
                } else {
                    androidx.media3.session.legacy.StoredValue.showToast(activity, activity.getString(R.string.err_internet_not_connected));
                }
                return;
            }
            case 2: {
                Intent intent = new Intent(activity, SignUpActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SignUpActivity in the task and clears
                // the activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                SharedPreferences.Editor editor = activity.sharedPref.editor;
                // firstopen is set to false before openMainActivity, so the flag is saved even
                // though the user skipped signing in.
                editor.putBoolean("firstopen", false);
                editor.apply();
                activity.openMainActivity();
                return;
            }
            case 4: {
                activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
                return;
            }
            default:
                if (activity.apiClient.isNetworkAvailable()) {
                    // Asks Google sign-in for an ID token for default_web_client_id and for the
                    // email; the result comes back to the activity's onActivityResult with request
                    // code 112.
                    activity.startActivityForResult(GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(activity.getString(R.string.default_web_client_id)).requestEmail().build()).getSignInIntent(), 112);
                    return;
                }
                androidx.media3.session.legacy.StoredValue.showToast(activity, activity.getString(R.string.err_internet_not_connected));
        }
    }
}
