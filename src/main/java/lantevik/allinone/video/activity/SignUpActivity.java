/*
 * Collects what a new account needs and hands every tap to a SignUpClickListener told apart by its
 * number. Kinds 0 and 1 are the two gender buttons, 2 the toolbar's navigation, 3 and 4 the terms
 * and privacy links, 5 the photo and 6 the register row. The listeners read the fields, gender and
 * imagePath. A picked photo arrives in onActivityResult and is copied into the cache by
 * copyToCache, which ProfileEditActivity also uses.
 */
package lantevik.allinone.video.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.listeners.SignUpClickListener;
import app.actions.ActionHandler;
import lantevik.allinone.video.R;

/**
 * Sign-up screen: name, e-mail, phone, password twice, gender, an optional profile image, and the
 * terms and privacy pages.
 */
public class SignUpActivity extends AppCompatActivity {

    public ActionHandler apiClient;
    public ProgressDialog progressDialog;
    public EditText emailField, fullNameField, telephoneField, passwordField, confirmPasswordField;
    public ImageView profileImage;
    /**
     * Empty until a gender button is tapped.
     */
    public String gender = "";
    /**
     * Empty means no photo; once a pick is copied, it holds the cache file's path.
     */
    public String imagePath = "";

    @Override
    public final int j() {
        return R.layout.activity_sign_up;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SignUpClickListener(this, 2));

        apiClient = new ActionHandler(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        fullNameField = findViewById(R.id.et_register_name);
        emailField = findViewById(R.id.et_register_email);
        telephoneField = findViewById(R.id.et_register_phone);
        passwordField = findViewById(R.id.et_register_password);
        confirmPasswordField = findViewById(R.id.et_register_cpassword);
        profileImage = findViewById(R.id.iv_register_profile);

        findViewById(R.id.rb_male).setOnClickListener(new SignUpClickListener(this, 0));
        findViewById(R.id.rb_female).setOnClickListener(new SignUpClickListener(this, 1));
        findViewById(R.id.tv_terms).setOnClickListener(new SignUpClickListener(this, 3));
        findViewById(R.id.tv_privacy).setOnClickListener(new SignUpClickListener(this, 4));
        profileImage.setOnClickListener(new SignUpClickListener(this, 5));
        findViewById(R.id.ll_register).setOnClickListener(new SignUpClickListener(this, 6));
    }

    /**
     * Request 1 is the picked image: it is copied into the cache so that it can be sent as a file.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyToCache(this, data.getData());
            // A failed copy leaves the earlier photo and path in place.
            if (path != null) {
                imagePath = path;
                profileImage.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }

    /**
     * Once the gallery permission (request 102) is granted, the picker opens.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result of 0 is PERMISSION_GRANTED; the repeated tap runs listener kind 5 again.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == 0) {
            profileImage.performClick();
        }
    }

    /**
     * Copies a content Uri into the app's cache; returns the file path, or null on failure.
     */
    public static String copyToCache(Context context, Uri uri) {
        // The current time in milliseconds gives each copy its own name, in the form
        // profile_<millis>.jpg inside getCacheDir().
        File file = new File(context.getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams whether the copy ends normally or throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, and each pass writes only the bytes just
            // read, at most 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure ends here and yields null, including an unreadable Uri or a null stream
            // from the resolver, which makes read throw.
            e.printStackTrace();
            return null;
        }
    }
}
