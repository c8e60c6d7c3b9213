/*
 * Shows six about rows whose clicks go through AboutUsClickListener and ActionHandler before
 * reaching onItemClick, which turns the row's label into an intent and starts it. The toolbar's
 * navigation button closes the screen.
 */
package lantevik.allinone.video.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import app.listeners.AboutUsClickListener;
import app.actions.ActionHandler;
import interfaces.VideoItemListener;
import lantevik.allinone.video.R;

/**
 * About the app: share, rate, website, contact, e-mail and more apps. Each row passes the
 * ActionHandler click gate, which hands its label back to onItemClick.
 */
public class AboutUsActivity extends AppCompatActivity implements VideoItemListener {

    public static final int DEFAULT_VALUE = 0;

    public ActionHandler api;

    @Override
    public final int j() {
        return R.layout.activity_about_us;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The activity is both the handler's context and its VideoItemListener, so permitted
        // clicks return to onItemClick.
        api = new ActionHandler(this, this);

        // Row indices 0 to 5 follow the order share, rate, website, contact, e-mail, more apps.
        findViewById(R.id.ll_share).setOnClickListener(new AboutUsClickListener(this, api, 0));
        findViewById(R.id.ll_rate).setOnClickListener(new AboutUsClickListener(this, api, 1));
        findViewById(R.id.ll_website).setOnClickListener(new AboutUsClickListener(this, api, 2));
        findViewById(R.id.ll_contact).setOnClickListener(new AboutUsClickListener(this, api, 3));
        findViewById(R.id.ll_email).setOnClickListener(new AboutUsClickListener(this, api, 4));
        findViewById(R.id.ll_more_apps).setOnClickListener(new AboutUsClickListener(this, api, 5));
    }

    /**
     * The row is told by its label.
     */
    @Override
    public void onItemClick(int position, String type) {
        Intent intent;
        // Labels are compared with localized strings in order; a label that matches none falls
        // through to the developer page.
        if (type.equals(getString(R.string.share))) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
            // The chooser lets the user pick the sharing app each time instead of using a default.
            intent = Intent.createChooser(intent, getString(R.string.share_the_app));
        } else if (type.equals(getString(R.string.rate_the_app))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        } else if (type.equals(getString(R.string.website))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_website)));
        } else if (type.equals(getString(R.string.contact))) {
            // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.about_contact)));
        } else if (type.equals(getString(R.string.email))) {
            // A mailto uri with ACTION_SENDTO limits the handlers to e-mail apps.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.about_email)));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(R.string.about_developer)));
        }
        // When no app matches, startActivity throws ActivityNotFoundException, which is printed
        // instead of crashing the screen.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
