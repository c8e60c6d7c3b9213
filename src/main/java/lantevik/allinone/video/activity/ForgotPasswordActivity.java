/*
 * Shows a form for requesting a password reset by email and routes its two actions to
 * ForgotPasswordClickListener: code 0 for the toolbar's navigation icon and code 1 for the send
 * button. onCreate sets up the edge-to-edge window, the ActionHandler, a loading dialog and the
 * email field, and loads a banner ad into ll_adView.
 */
package lantevik.allinone.video.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import app.actions.ActionHandler;

import app.listeners.ForgotPasswordClickListener;

import lantevik.allinone.video.R;

import ui.EdgeToEdgeHelper;

public class ForgotPasswordActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActionHandler api;
    public ProgressDialog progressDialog;
    public EditText emailField;

    @Override
    public final int j() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdgeHelper.setupWindow(this);
        EdgeToEdgeHelper.setupInsets(this);
        EdgeToEdgeHelper.setupSystemBars(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ForgotPasswordClickListener(this, 0));

        api = new ActionHandler(this);

        // The dialog cannot be dismissed by back or outside taps, so whatever shows it must also
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        emailField = findViewById(R.id.et_forgot_email);

        findViewById(R.id.ll_btn_forgot_send).setOnClickListener(new ForgotPasswordClickListener(this, 1));

        LinearLayout adContainer = findViewById(R.id.ll_adView);
        api.loadBannerAd(adContainer,"");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The action bar's home item closes this screen and returns to whatever started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
