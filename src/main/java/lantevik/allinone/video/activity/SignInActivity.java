/*
 * Signs the user in by e-mail and password or with a Google account. onCreate fills in a
 * remembered login and hands every tap to a SignInClickListener told apart by its number, or to an
 * ActionClickListener for the password eye. Those listeners read the fields, the checkbox,
 * isPasswordVisible and from. onActivityResult takes the Google result and starts a UserLoginTask
 * whose callbacks go through CallbackHub kind 14. openMainActivity starts the main screen on a
 * fresh task.
 */
package lantevik.allinone.video.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.nemosofts.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import app.listeners.ActionClickListener;
import app.listeners.SignInClickListener;
import app.network.CallbackHub;
import app.video.task.UserLoginTask;
import app.actions.ActionHandler;
import lantevik.allinone.video.R;
import app.prefs.AppPreferences;

/**
 * Sign-in screen: e-mail and password login, remember me, skip, sign-up and forgot-password
 * links, and Google sign-in. Started with "from" = "app" it finishes after a login instead of
 * opening the main screen.
 */
public class SignInActivity extends AppCompatActivity {

    public ActionHandler apiClient;
    public AppPreferences sharedPref;
    public ProgressDialog progressDialog;
    public EditText emailField, passwordField;
    public CheckBox checkBox;
    /**
     * Whether the password is shown in clear text; it starts hidden.
     */
    public Boolean isPasswordVisible = false;
    public String from = "";

    @Override
    public final int j() {
        return R.layout.activity_sign_in;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        from = getIntent().getStringExtra("from");
        // A missing extra becomes an empty string, so from is never null and comparisons with
        // "app" need no null check.
        if (from == null) {
            from = "";
        }

        apiClient = new ActionHandler(this);
        sharedPref = new AppPreferences(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        emailField = findViewById(R.id.et_login_email);
        passwordField = findViewById(R.id.et_login_password);
        checkBox = findViewById(R.id.cb_remember_me);
        // A remembered login fills both fields.
        SharedPreferences prefs = sharedPref.sharedPreferences;
        // The remembered flag defaults to false when it was never stored.
        checkBox.setChecked(prefs.getBoolean("rem", false));
        if (checkBox.isChecked()) {
            // The e-mail is stored encoded and the password encrypted, so each goes back through
            // its own helper before it is shown.
            emailField.setText(sharedPref.codec.decode(prefs.getString("login_email", "")));
            passwordField.setText(sharedPref.passwordCipher.decrypt(prefs.getString("pass", "")));
        }

        ImageView eye = findViewById(R.id.iv_login_eye);
        eye.setOnClickListener(new ActionClickListener(0, this, eye));

        findViewById(R.id.tv_remember_me).setOnClickListener(new SignInClickListener(this, 0));
        findViewById(R.id.ll_login).setOnClickListener(new SignInClickListener(this, 1));
        findViewById(R.id.tv_login_signup).setOnClickListener(new SignInClickListener(this, 2));
        findViewById(R.id.tv_skip).setOnClickListener(new SignInClickListener(this, 3));
        findViewById(R.id.tv_forgot_pass).setOnClickListener(new SignInClickListener(this, 4));
        findViewById(R.id.ll_login_google).setOnClickListener(new SignInClickListener(this, 5));
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the old task, so back from the main
        // screen does not return here. finish() ends this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Request 112 is the Google sign-in: the account's e-mail, id and name log in with type
     * "Google"; a cancelled or failed sign-in only shows a message.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 112) {
            return;
        }
        try {
            // getResult throws ApiException when the sign-in was cancelled or failed. That jumps
            // to the catch before any field is set or any request is started.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            emailField.setText(account.getEmail());
            // The Google request carries the display name, e-mail and account id, with "Google" as
            // the login type and page 0.
            new UserLoginTask(new CallbackHub(this, 14), apiClient.buildRequest("user_login", 0, "", "", "", "", "",
                    account.getDisplayName(), account.getEmail(), "", "", "", account.getId(), "Google", null)).execute(new String[0]);
        } catch (Exception e) {
            // Any other exception thrown while building or starting the request also lands here
            // and shows the same message.
            Toast.makeText(this, getString(R.string.err_login_cancelled), Toast.LENGTH_SHORT).show();
        }
    }
}
