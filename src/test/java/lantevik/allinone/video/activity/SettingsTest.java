/*
 * Drives the settings, about, web page and dialog screens under Robolectric with the app's host
 * runner. The tests click views and check the intents started, the preferences and static
 * AppConfig flags written, and what each screen shows. clickAndGetStarted pairs a click with a
 * read of the next intent the shadow activity recorded. Theme and text-size choices are read back
 * through ThemeEngine and AppPreferences on the one application context. Activities built one
 * after another in a test therefore share that stored state.
 */
package lantevik.allinone.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.theme.ThemeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPreferences;
import config.AppConfig;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;

/** Settings, about, the web pages and the dialog screen. */
@RunWith(HostRunner.class)
public class SettingsTest {

    /**
     * The application context behind every activity built here; theme and text-size choices made
     * on the screens are read back through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a SettingActivity through create, start and resume and returns it, so its rows are
     * laid out and clickable at once.
     */
    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the oldest intent still queued on the shadow, so this returns
     * the intent from this click only when earlier ones were already taken; it gives null when the
     * click started nothing, and callers then fail on a NullPointerException.
     */
    private Intent clickAndGetStarted(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsRowsOpenNotificationsAboutAndThePolicyPagesAndBackCloses() {
        SettingActivity activity = settings();
        Intent notifications = clickAndGetStarted(activity, R.id.ll_notification);
        // The notification row opens the system's per-app notification settings and names this
        // package in the extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());
        assertEquals(context.getPackageName(), notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertEquals(AboutUsActivity.class.getName(), clickAndGetStarted(activity, R.id.ll_about).getComponent().getClassName());
        // rows and titles are parallel arrays: clicking rows[i] must open a WebActivity titled
        // with titles[i], so reordering one array without the other breaks the test.
        int[] rows = {R.id.ll_privacy, R.id.ll_terms, R.id.ll_deletion};
        int[] titles = {R.string.privacy_policy, R.string.terms_and_conditions, R.string.deletion_policy};
        for (int i = 0; i < rows.length; i++) {
            Intent page = clickAndGetStarted(activity, rows[i]);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            // Only the scheme of each page address is checked, not its host or path.
            assertTrue(page.getStringExtra("web_url").startsWith("https://"));
            assertEquals(context.getString(titles[i]), page.getStringExtra("page_title"));
        }
        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        // The click above on the toolbar's first child, taken as its navigation button, must
        // finish the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachThemeRowStoresItsPageAndTheCurrentOneChangesNothing() {
        // Parallel arrays: clicking rows[i] must store pages[i] as the theme page; the light row
        // stores 0, and getIsThemeMode is expected true for every page but 0.
        int[] rows = {R.id.ll_theme_classic, R.id.ll_theme_black, R.id.ll_theme_light};
        int[] pages = {1, 3, 0};
        for (int i = 0; i < rows.length; i++) {
            // recreateRequested is static, so it is cleared before each click to tell whether this
            // click alone asked for a recreate.
            AppConfig.recreateRequested = false;
            // Each row is clicked on a fresh SettingActivity, which starts with the page stored by
            // the previous click, so the order light last matters below.
            settings().findViewById(rows[i]).performClick();
            assertEquals(pages[i], new ThemeEngine(context).getThemePage());
            assertEquals(pages[i] != 0, new ThemeEngine(context).getIsThemeMode());
            assertTrue(AppConfig.recreateRequested);
        }
        // The loop ends with light stored as page 0, so clicking light again picks the current
        // theme and must leave recreateRequested false.
        AppConfig.recreateRequested = false;
        settings().findViewById(R.id.ll_theme_light).performClick();
        assertFalse(AppConfig.recreateRequested);
    }

    @Test
    public void cancellingTheTextSizeDialogStoresNothing() {
        SettingActivity activity = settings();
        activity.findViewById(R.id.ll_text_size).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no text_size stored, the dialog opens with the third size button checked.
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.rb_size_3)).isChecked());
        dialog.findViewById(R.id.rb_size_1).performClick();
        dialog.findViewById(R.id.tv_text_size_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling after picking size 1 must leave the text_size key absent, and the label keeps
        // the size 3 text.
        assertFalse(new AppPreferences(context).sharedPreferences.contains("text_size"));
        assertEquals(context.getString(R.string.text_size_3), activity.textSizeText.getText().toString());
    }

    @Test
    public void theChosenTextSizeScalesTheScreensOpenedAfterIt() {
        // The three calls run in sequence on the shared preferences; each later screen reads the
        // size stored by its own call, so size 5 must measure larger and size 1 smaller than size
        // 3.
        float normal = textSizeAfterChoosing(R.id.rb_size_3);
        assertTrue(textSizeAfterChoosing(R.id.rb_size_5) > normal);
        assertTrue(textSizeAfterChoosing(R.id.rb_size_1) < normal);
    }

    /** Applies a size in the settings' dialog, then measures a label of the settings screen opened next. */
    private float textSizeAfterChoosing(int sizeButton) {
        settings().findViewById(R.id.ll_text_size).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(sizeButton).performClick();
        dialog.findViewById(R.id.tv_text_size_apply).performClick();
        // A second SettingActivity is built after apply, so the label measured is one created with
        // the stored size, not the screen whose dialog was used.
        return settings().textSizeText.getTextSize();
    }

    @Test
    public void aboutRowsOpenRateWebsiteContactEmailAndMoreApps() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Intent rate = clickAndGetStarted(activity, R.id.ll_rate);
        // The rate row's address ends with this app's package name as the id parameter.
        assertEquals("http://play.google.com/store/apps/details?id=" + context.getPackageName(), rate.getDataString());
        // The expected values are built from string resources, so changing the resource text moves
        // the expectation with it.
        assertEquals(context.getString(R.string.about_website), clickAndGetStarted(activity, R.id.ll_website).getDataString());
        Intent contact = clickAndGetStarted(activity, R.id.ll_contact);
        assertEquals(Intent.ACTION_DIAL, contact.getAction());
        assertEquals("tel:" + context.getString(R.string.about_contact), contact.getDataString());
        assertEquals("mailto:" + context.getString(R.string.about_email), clickAndGetStarted(activity, R.id.ll_email).getDataString());
        // Only the prefix is checked, since the developer id follows it.
        assertTrue(clickAndGetStarted(activity, R.id.ll_more_apps).getDataString().startsWith("http://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void webPageLoadsShowsProgressGoesBackThroughHistoryAndRetriesOnceOnline() {
        // The active network info is kept so it can be restored after the offline case.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        Intent intent = new Intent(context, WebActivity.class).putExtra("web_url", "https://app.example/terms.php").putExtra("page_title", "Terms");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The web_url extra is loaded as given when the activity is created.
        assertEquals("https://app.example/terms.php", shadowOf(activity.webView).getLastLoadedUrl());
        View progress = activity.findViewById(R.id.pb_web);
        // Progress calls go straight to the WebChromeClient the activity registered: at 40 the bar
        // shows, at 100 it hides.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // Two history entries let the first back press go to goBack and keep the activity open;
        // the second press then finishes it.
        shadowOf(activity.webView).pushEntryToHistory("https://app.example/terms.php");
        shadowOf(activity.webView).pushEntryToHistory("https://app.example/more.php");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());

        // No active network while the activity is built makes it start offline with its empty
        // container; the network is restored before the retry so the retry finds a connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        WebActivity offline = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(manager).setActiveNetworkInfo(network);
        // Retry must hide the empty container and load the same address from the intent.
        offline.emptyContainer.findViewById(R.id.ll_empty_try).performClick();
        assertEquals(View.GONE, offline.emptyContainer.getVisibility());
        assertEquals("https://app.example/terms.php", shadowOf(offline.webView).getLastLoadedUrl());
    }

    @Test
    public void theUpdateDialogOpensTheLinkAndTheMessageDialogCloses() {
        // linkUrl is a static that the update dialog's yes button opens.
        AppConfig.linkUrl = "https://app.example/update";
        // The from extra set to update picks the update dialog; without it, the title and message
        // extras are shown as a plain message dialog.
        DialogActivity update = Robolectric.buildActivity(DialogActivity.class, new Intent().putExtra("from", "update")).setup().get();
        // AppDialogs.currentDialog holds the dialog the activity showed last.
        androidx.appcompat.app.AppDialogs.currentDialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertEquals("https://app.example/update", shadowOf(update).getNextStartedActivity().getDataString());

        DialogActivity message = Robolectric.buildActivity(DialogActivity.class,
                new Intent().putExtra("title", "Note").putExtra("message", "Hello")).setup().get();
        Dialog dialog = androidx.appcompat.app.AppDialogs.currentDialog;
        assertEquals("Hello", ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        // Yes on the message dialog both dismisses it and finishes the activity.
        assertTrue(message.isFinishing());
    }
}
