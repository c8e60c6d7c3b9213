/*
 * Checks each screen's job under Robolectric, with every test talking to a fresh BackendServer
 * whose api URL is written into AppConfig.serverUrl. Screens fetch their data off the main thread,
 * so tests poll with await, which idles the main looper between short sleeps, before asserting on
 * the activity's fields. A login is simulated by writing the logged-in flag and an encoded user id
 * into AppPreferences; other tests write login details, theme or subscription values the same way
 * and read them back. Static switches such as the app open ad flags are reset in a finally block
 * so later tests start without them.
 */
package lantevik.allinone.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.theme.ThemeEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.player.EmbeddedYoutubeImageFragment;
import app.prefs.AppPreferences;
import config.AppConfig;
import database.DatabaseHelper;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;
import server.BackendServer;

/** The screens' jobs, against the backend stand-in. */
@RunWith(HostRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so no test depends on a fixed one.
        server = BackendServer.start(0);
        // serverUrl is static, so every screen built afterwards sends its requests to this server.
        AppConfig.serverUrl = server.apiUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the screens' requests run on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; each round idles the main looper so
        // callbacks posted from background threads get to run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final idle and check catch a condition that came true during the last sleep, and a
        // timeout fails as an assertion instead of passing silently.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static String emptyMessage(View emptyLayout) {
        // The empty layout holds its message in a tv_empty_msg text view.
        return ((TextView) emptyLayout.findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    private void logIn(String userId) {
        SharedPreferences.Editor editor = new AppPreferences(context).editor;
        // The uid is stored encoded with the preferences' codec, so screens reading it can decode
        // it; apply updates the in-memory values at once, so the next activity already sees them.
        editor.putBoolean("islogged", true).putString("uid", new AppPreferences(context).codec.encode(userId)).apply();
    }

    @Test
    public void settingsClearCacheStoreTextSizeAndChangeTheme() throws Exception {
        // A file in the cache directory gives the clear something to delete.
        File cached = new File(context.getCacheDir(), "thumb.jpg");
        assertTrue(cached.createNewFile());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.ll_clear_cache).performClick();
        // Clearing runs off the main thread; the size label reading "0 MB" marks that it has
        // finished.
        await(() -> activity.cacheSizeText.getText().toString().equals("0 MB"));
        assertFalse(cached.exists());

        activity.findViewById(R.id.ll_text_size).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing size 5 and applying stores 5 under "text_size" and updates the label from the
        // text_size_5 string.
        dialog.findViewById(R.id.rb_size_5).performClick();
        dialog.findViewById(R.id.tv_text_size_apply).performClick();
        assertEquals(5, new AppPreferences(context).sharedPreferences.getInt("text_size", 0));
        assertEquals(context.getString(R.string.text_size_5), activity.textSizeText.getText().toString());

        // The dark theme row sets theme page 2 and theme mode on, and asks for the screens to be
        // recreated through AppConfig.recreateRequested.
        activity.findViewById(R.id.ll_theme_dark).performClick();
        assertEquals(2, new ThemeEngine(context).getThemePage());
        assertTrue(new ThemeEngine(context).getIsThemeMode());
        assertTrue(AppConfig.recreateRequested);
    }

    @Test
    public void aboutSharesTheAppThroughTheClickGate() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Share starts a chooser wrapping a send intent whose text contains the app's package
        // name.
        activity.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(context.getPackageName()));
    }

    @Test
    public void videosOfACategoryPageOnAndOpenThePlayer() throws Exception {
        // The type extra is the categories string; id and name identify the category.
        Intent intent = new Intent(context, VideoByActivity.class).putExtra("type", context.getString(R.string.categories))
                .putExtra("id", "1").putExtra("name", "Music");
        VideoByActivity activity = Robolectric.buildActivity(VideoByActivity.class, intent).setup().get();
        await(() -> !activity.items.isEmpty());
        int firstPage = activity.items.size();
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        // Calling loadData again requests the next page.
        activity.loadData();
        // The next page arrives, or the list is over.
        await(() -> activity.items.size() > firstPage || context.getString(R.string.err_no_data_found).equals(activity.errorMessage));
        // A tap on row 0 opens the player with that item's id as the post_id extra.
        new app.listeners.VideoByCallbacks(activity).onItemClick(0, "");
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(activity.items.get(0).id, player.getStringExtra("post_id"));
    }

    @Test
    public void favouritesNeedALogin() {
        Intent intent = new Intent(context, VideoByActivity.class).putExtra("type", context.getString(R.string.favourite))
                .putExtra("id", "").putExtra("name", context.getString(R.string.favourite));
        VideoByActivity activity = Robolectric.buildActivity(VideoByActivity.class, intent).setup().get();
        // Without a login the empty layout shows err_login_required, while isFavourite is still
        // set from the favourite type.
        assertEquals(context.getString(R.string.err_login_required), emptyMessage(activity.emptyLayout));
        assertTrue(activity.isFavourite);
    }

    @Test
    public void notificationsListFromTheServer() throws Exception {
        // Notifications are listed for user 1, so the login is written before the activity starts.
        logIn("1");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        await(() -> !activity.items.isEmpty());
        assertNotNull(activity.adapter);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
    }

    @Test
    public void playerShowsTheVideoAndSavesItAsWatched() throws Exception {
        Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra("post_id", "1");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        await(() -> activity.currentVideo != null);
        assertEquals(activity.currentVideo.title, activity.titleView.getText().toString());
        assertFalse(activity.relatedVideos.isEmpty());
        // Video 1 is a YouTube video: its cover's play tap opens the YouTube player with its id.
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.fl_player);
        // The cover fragment for a YouTube video is EmbeddedYoutubeImageFragment.
        assertTrue(player instanceof EmbeddedYoutubeImageFragment);
        player.requireView().findViewById(R.id.imagePlay).performClick();
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmbeddedYoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals(activity.currentVideo.videoId, youtube.getStringExtra("streamUrl"));
        DatabaseHelper database = new DatabaseHelper(context);
        // The watched id is saved to the database off the main thread, so this waits until
        // getRecentIds contains it.
        await(() -> database.getRecentIds().contains(activity.currentVideo.id));
        database.close();
    }

    @Test
    public void profileShowsTheStoredUser() {
        // Login details are written first, since the profile reads the stored name and phone on
        // creation.
        new AppPreferences(context).setLoginDetails("1", "", "Ann", "ann@example.com", "ann@example.com", "555", "", false, "", "Normal");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_profile_name)).getText().toString());
        assertEquals("555", ((TextView) activity.findViewById(R.id.tv_profile_phone)).getText().toString());
    }

    @Test
    public void signInValidatesTheFields() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.emailField.setText("");
        activity.findViewById(R.id.ll_login).performClick();
        // An empty email fails with err_cannot_empty.
        assertEquals(context.getString(R.string.err_cannot_empty), activity.emailField.getError().toString());
        activity.emailField.setText("ann example.com");
        activity.passwordField.setText("");
        // One tap reports both a malformed email and an empty password, so both fields are checked
        // on the same tap.
        activity.findViewById(R.id.ll_login).performClick();
        assertEquals(context.getString(R.string.err_invalid_email), activity.emailField.getError().toString());
        assertEquals(context.getString(R.string.err_password_sort), activity.passwordField.getError().toString());
        // Skip records that the first open is over under "firstopen" and starts MainActivity.
        activity.findViewById(R.id.tv_skip).performClick();
        assertFalse(new AppPreferences(context).sharedPreferences.getBoolean("firstopen", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherShowsARefusedPurchaseCodeAndGoesOnAfterAnAcceptedOne() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A code of "0" shows an alert carrying the given message, with its negative button
        // hidden.
        activity.onVerificationResult("0", "Invalid purchase code");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid purchase code", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getVisibility());

        activity.onVerificationResult("1", "");
        // A code of "1" lets the launcher go on; 5.5 seconds of looper time is enough for its
        // delayed start of SignInActivity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dashboardShowsTheHomeSections() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dashboard.DashboardFragment home = (dashboard.DashboardFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(context.getString(R.string.dashboard));
        await(() -> home.adapter != null);
        // The first home section the server returns is of type "slider".
        assertEquals("slider", home.sections.get(0).type);
        assertEquals(View.VISIBLE, home.recyclerView.getVisibility());
    }

    @Test
    public void signUpChecksItsFieldsInOrder() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        View register = activity.findViewById(R.id.ll_register);
        // Fields are checked in order, and each tap reports only the first field that fails:
        // email, then name, then a password ending in a space, then a confirmation mismatch, then
        // gender.
        register.performClick();
        assertEquals(context.getString(R.string.err_email), activity.emailField.getError().toString());
        activity.emailField.setText("ann@example.com");
        register.performClick();
        assertEquals(context.getString(R.string.err_name), activity.fullNameField.getError().toString());
        activity.fullNameField.setText("Ann");
        activity.telephoneField.setText("555");
        activity.passwordField.setText("secret ");
        register.performClick();
        assertEquals(context.getString(R.string.err_pass_end_space), activity.passwordField.getError().toString());
        activity.passwordField.setText("secret");
        activity.confirmPasswordField.setText("other");
        register.performClick();
        assertEquals(context.getString(R.string.err_pass_not_match), activity.confirmPasswordField.getError().toString());
        activity.confirmPasswordField.setText("secret");
        register.performClick();
        // A missing gender is reported by a toast instead of a field error.
        assertEquals(context.getString(R.string.err_gender), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rb_female).performClick();
        // Tapping the female button sets gender to "Female".
        assertEquals("Female", activity.gender);
    }

    @Test
    public void profileEditGivesEachCheckItsOwnMessage() {
        new AppPreferences(context).setLoginDetails("1", "", "Ann", "ann@example.com", "ann@example.com", "555", "", false, "", "Normal");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        // The edit screen is filled from the stored login details.
        assertEquals("ann@example.com", activity.emailField.getText().toString());
        View save = activity.findViewById(R.id.ll_profile_save);
        activity.emailField.setText("");
        save.performClick();
        assertEquals(context.getString(R.string.err_email), activity.emailField.getError().toString());
        activity.emailField.setText("ann@example.com");
        activity.passwordField.setText("one");
        activity.confirmPasswordField.setText("two");
        save.performClick();
        assertEquals(context.getString(R.string.err_pass_not_match), activity.confirmPasswordField.getError().toString());
    }

    @Test
    public void categoriesTabShowsTheGridAndATileOpensItsVideos() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The category toggle switches to the fragment tagged with the categories string.
        activity.navCategoryToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.video.home.CategoryListFragment grid = (app.video.home.CategoryListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(context.getString(R.string.categories));
        await(() -> grid.adapter != null);
        assertEquals("Music", grid.items.get(0).name);
        // The category grid is laid out with two columns.
        assertEquals(2, grid.layoutManager.getSpanCount());
        // A tap on tile 0 starts VideoByActivity with that category's id as the "id" extra.
        new app.video.home.CategoryItemListener(grid).onItemClick(0, "");
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoByActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(grid.items.get(0).id, videos.getStringExtra("id"));
    }

    @Test
    public void webPageOfflineOffersARetry() {
        // The network is cleared before the activity is built, so its first connection check sees
        // it offline.
        shadowOf((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(context, WebActivity.class).putExtra("web_url", "https://app.example/").putExtra("page_title", "Terms");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.emptyContainer.getVisibility());
        assertEquals(context.getString(R.string.err_internet_not_connected), emptyMessage(activity.emptyContainer));
        // The screen's title comes from the page_title extra.
        assertEquals("Terms", activity.getTitle().toString());
    }

    @Test
    public void playerFavouriteAndRatingReachTheServer() throws Exception {
        logIn("1");
        Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra("post_id", "2");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        await(() -> activity.currentVideo != null);
        // The favourite button sends the favourite for post 2; the reply marks currentVideo.
        activity.findViewById(R.id.iv_video_fav).performClick();
        await(() -> Boolean.TRUE.equals(activity.currentVideo.isFavourite));

        String total = activity.currentVideo.totalRate;
        activity.findViewById(R.id.iv_video_rate).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) dialog.findViewById(R.id.rb_add)).setRating(4);
        dialog.findViewById(R.id.tv_rating_submit).performClick();
        await(() -> "4".equals(activity.currentVideo.userRating));
        // Rating adds one to the total, for example "7" becoming "8", and the submitted 4 becomes
        // the average.
        assertEquals(String.valueOf(Integer.parseInt(total) + 1), activity.currentVideo.totalRate);
        assertEquals("4", activity.currentVideo.averageRating);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackButNotForASubscriberWithoutAds() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Both flags are static and are turned off again in finally, so an ad cannot show in later
        // tests.
        AppConfig.appOpenAdEnabled = true;
        com.google.android.gms.ads.appopen.AppOpenAd.fill = true;
        try {
            ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
            ads.AdManager manager = app.adManager;
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(manager.isAdAvailable()); // the first foreground loads it
            // Coming back to the foreground shows the loaded ad.
            backgroundAndBack(about);
            assertTrue(manager.isShowingAd);
            // Idling lets the showing ad run to its end, after which isShowingAd is false again.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(manager.isShowingAd);

            // A subscriber with ads turned off gets no ad on return.
            new AppPreferences(context).editor.putBoolean("isSubscribed", true).putBoolean("isAds", false).apply();
            backgroundAndBack(about);
            assertFalse(manager.isShowingAd);
        } finally {
            AppConfig.appOpenAdEnabled = false;
            com.google.android.gms.ads.appopen.AppOpenAd.fill = false;
        }
    }

    /** The app's only activity goes to the background long enough for the process to stop, then comes back. */
    private static void backgroundAndBack(ActivityController<?> activity) {
        activity.pause().stop();
        // One second of looper time lets the work scheduled after stop run before the activity
        // comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.start().resume();
    }

    @Test
    public void deletingTheAccountLogsOutAndCloses() throws Exception {
        new AppPreferences(context).setLoginDetails("1", "", "Demo User", "demo@example.com", "demo@example.com", "5550100", "", false, "", "Normal");
        logIn("1");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.findViewById(R.id.ll_profile_delete).performClick();
        // Delete asks for confirmation in a dialog; yes sends the deletion.
        androidx.appcompat.app.AppDialogs.currentDialog.findViewById(R.id.tv_dialog_yes).performClick();
        // The deletion runs against the server, so this waits until the activity finishes.
        await(activity::isFinishing);
        assertFalse(new AppPreferences(context).isLoggedIn());
    }

    @Test
    public void aNotificationIsRemovedFromItsRow() throws Exception {
        logIn("1");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        await(() -> !activity.items.isEmpty());
        int count = activity.items.size();
        // Measuring and laying the list out by hand makes it create holders, so row 0 can be
        // found.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        // The row's close button removes the notification; the list then holds one item fewer once
        // the server answers.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_not_close).performClick();
        await(() -> activity.items.size() == count - 1);
    }

    @Test
    public void recentTabListsTheWatchedVideos() throws Exception {
        DatabaseHelper database = new DatabaseHelper(context);
        // Ids 3 and 7 are saved as watched before MainActivity starts, so the recent tab lists
        // exactly those two.
        database.save("3");
        database.save("7");
        database.close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recent toggle switches to the fragment tagged with the recently string.
        activity.navRestoreToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.video.home.RecentFragment recent = (app.video.home.RecentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(context.getString(R.string.recently));
        await(() -> recent.adapter != null);
        assertEquals(2, recent.items.size());
        // A tap on row 0 opens the player with that item's id as the post_id extra.
        new app.video.home.RecentItemListener(recent).onItemClick(0, "");
        assertEquals(recent.items.get(0).id, shadowOf(activity).getNextStartedActivity().getStringExtra("post_id"));
    }
}
