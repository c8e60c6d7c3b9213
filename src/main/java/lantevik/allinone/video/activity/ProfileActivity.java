/*
 * Shows the signed-in user's stored profile and opens the screens behind its rows. onCreate sets
 * up the toolbar and seven click targets, each a ProfileClickListener told apart by its number.
 * onResume fills in the name, e-mail, phone and photo from the shared preferences every time the
 * screen comes back.
 */
package lantevik.allinone.video.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import com.squareup.picasso.Picasso;

import app.listeners.ProfileClickListener;
import app.listeners.ProfileImageCallback;
import app.actions.ActionHandler;
import lantevik.allinone.video.R;
import app.prefs.AppPreferences;

/**
 * The signed-in user's profile: name, e-mail, phone and photo, with edit, notifications,
 * privacy, terms, delete account and logout rows.
 */
public class ProfileActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActionHandler api;
    public AppPreferences sharedPref;

    @Override
    public final int j() {
        return R.layout.activity_profile;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kind 0 handles the toolbar's navigation; the rows below use kinds 1 to 6 in order.
        toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 0));

        api = new ActionHandler(this);
        sharedPref = new AppPreferences(this);

        findViewById(R.id.ll_profile_edit).setOnClickListener(new ProfileClickListener(this, 1));
        findViewById(R.id.ll_profile_notification).setOnClickListener(new ProfileClickListener(this, 2));
        findViewById(R.id.ll_profile_privacy).setOnClickListener(new ProfileClickListener(this, 3));
        findViewById(R.id.ll_profile_terms).setOnClickListener(new ProfileClickListener(this, 4));
        findViewById(R.id.ll_profile_delete).setOnClickListener(new ProfileClickListener(this, 5));
        findViewById(R.id.ll_profile_logout).setOnClickListener(new ProfileClickListener(this, 6));
    }

    /**
     * The stored user is shown again on every resume, so an edit shows once its screen closes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Name, e-mail and phone are stored encoded and go through the codec, while the image
        // value is used as stored. A missing key reads as an empty string.
        SharedPreferences prefs = sharedPref.sharedPreferences;
        ((TextView) findViewById(R.id.tv_profile_name)).setText(sharedPref.codec.decode(prefs.getString("name", "")));
        ((TextView) findViewById(R.id.tv_profile_email)).setText(sharedPref.codec.decode(prefs.getString("email", "")));
        ((TextView) findViewById(R.id.tv_profile_phone)).setText(sharedPref.codec.decode(prefs.getString("mobile", "")));
        String image = prefs.getString("image", "");
        ImageView imageView = findViewById(R.id.iv_profile);
        // Picasso rejects an empty path, so an empty image value is passed as the text "null".
        // That load fails and leaves the user placeholder in the view.
        Picasso.get().load(image.isEmpty() ? "null" : image)
                .placeholder(R.drawable.ic_user_login)
                .into(imageView, new ProfileImageCallback(this));
    }
}
