/*
 * Lets the user edit the stored profile. The fields open filled with the decoded name, e-mail and
 * phone, while both password fields start empty. A tap on the photo goes to
 * ProfileEditClickListener kind 1 and the save row to kind 2. A picked image comes back through
 * onActivityResult, is copied into the cache by SignUpActivity.copyToCache and is recorded in
 * imagePath. A granted gallery permission repeats the photo tap.
 */
package lantevik.allinone.video.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import app.listeners.ProfileEditClickListener;
import app.actions.ActionHandler;
import lantevik.allinone.video.R;
import app.prefs.AppPreferences;

/**
 * Edits the stored user: name, e-mail, phone, a new password and the photo.
 */
public class ProfileEditActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActionHandler api;
    public AppPreferences prefManager;
    public ProgressDialog progressDialog;
    public EditText nameField, emailField, mobileField, passwordField, confirmPasswordField;
    public ImageView profileImage;
    /**
     * Stays empty until an image is picked and copied; a failed copy leaves the earlier path in
     * place.
     */
    public String imagePath = "";

    @Override
    public final int j() {
        return R.layout.activity_profile_edit;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ProfileEditClickListener(this, 0));

        api = new ActionHandler(this);
        prefManager = new AppPreferences(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // The loading dialog cannot be dismissed with back or with a tap outside it.
        progressDialog.setCancelable(false);

        nameField = findViewById(R.id.et_profile_name);
        emailField = findViewById(R.id.et_profile_email);
        mobileField = findViewById(R.id.et_profile_phone);
        passwordField = findViewById(R.id.et_profile_password);
        confirmPasswordField = findViewById(R.id.et_profile_cpassword);
        profileImage = findViewById(R.id.iv_profile_edit);

        // The fields start with the stored user.
        SharedPreferences prefs = prefManager.sharedPreferences;
        nameField.setText(prefManager.codec.decode(prefs.getString("name", "")));
        emailField.setText(prefManager.codec.decode(prefs.getString("email", "")));
        mobileField.setText(prefManager.codec.decode(prefs.getString("mobile", "")));

        profileImage.setOnClickListener(new ProfileEditClickListener(this, 1));
        findViewById(R.id.ll_profile_save).setOnClickListener(new ProfileEditClickListener(this, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the image pick. A cancelled pick, a missing intent or an intent without a
        // Uri changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = SignUpActivity.copyToCache(this, data.getData());
            if (path != null) {
                imagePath = path;
                // The preview is decoded from the cached copy, the same file that imagePath names.
                profileImage.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grantResults[0] of 0 is PERMISSION_GRANTED; a denied or empty result does nothing.
        // performClick runs the photo's listener again, as if the user had tapped it after
        // granting.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == 0) {
            profileImage.performClick();
        }
    }
}
