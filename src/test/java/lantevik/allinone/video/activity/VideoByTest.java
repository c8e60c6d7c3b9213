/*
 * Exercises VideoByActivity's category and favourites lists against a BackendServer started for
 * each test on a system-chosen port. Its API URL is written into the static AppConfig.serverUrl
 * before any screen is built. Lists fill asynchronously, so await polls a condition while draining
 * the main looper. logIn sets up a session by writing the logged-in flag and the encoded user id
 * into AppPreferences. Favourites then travel from a category row's options sheet to the server
 * and back into a freshly opened favourites list. serve, await and logIn are static and
 * package-visible.
 */
package lantevik.allinone.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.prefs.AppPreferences;
import app.utils.AppUtils;
import config.AppConfig;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;
import network.ApiRequest;
import server.BackendServer;

/** The video lists by category and the favourites, with the options sheet of a row. */
@RunWith(HostRunner.class)
public class VideoByTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set in startServer and stopped in stopServer, so each test talks to its own server instance.
     */
    private BackendServer server;

    /** Starts the backend stand-in and points the app at it. */
    static BackendServer serve(Context context) throws Exception {
        // Port 0 lets the system choose a free port; apiUrl carries it into AppConfig.serverUrl,
        // which must be set before an activity starts loading.
        BackendServer server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
        return server;
    }

    @Before
    public void startServer() throws Exception {
        server = serve(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
        // round so posted results reach the activity; a final idle and assert fail the test if the
        // condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static void logIn(Context context, String userId) {
        AppPreferences preferences = new AppPreferences(context);
        // The uid is written through preferences.codec.encode, the same codec the preferences
        // object holds; apply updates the in-memory preferences at once, so screens built next see
        // the login.
        preferences.editor.putBoolean("islogged", true).putString("uid", preferences.codec.encode(userId)).apply();
    }

    private VideoByActivity open(String type, String id, String name) throws Exception {
        Intent intent = new Intent(context, VideoByActivity.class).putExtra("type", type).putExtra("id", id).putExtra("name", name);
        return Robolectric.buildActivity(VideoByActivity.class, intent).setup().get();
    }

    private VideoByActivity openCategory() throws Exception {
        // The type extra takes the localized categories string and id 1 picks the category; the
        // helper waits until rows arrive.
        VideoByActivity activity = open(context.getString(R.string.categories), "1", "Music");
        await(() -> !activity.items.isEmpty());
        return activity;
    }

    private VideoByActivity openFavourites() throws Exception {
        // Favourites open with an empty id and the favourite string as both type and name; no wait
        // here, since the list may stay empty.
        return open(context.getString(R.string.favourite), "", context.getString(R.string.favourite));
    }

    private static String emptyMessage(VideoByActivity activity) {
        return ((TextView) activity.emptyLayout.findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    private Dialog sheet(VideoByActivity activity) {
        // showBottomSheet(0) opens the options sheet for the first row, and the newest dialog is
        // taken as that sheet.
        activity.adapter.showBottomSheet(0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void favouritingFromTheSheetFillsTheFavouritesListAndUnfavouritingEmptiesIt() throws Exception {
        logIn(context, "1");
        VideoByActivity category = openCategory();
        String videoId = category.items.get(0).id;
        sheet(category).findViewById(R.id.ll_sheet_fav).performClick();
        // The flag is polled until the server's answer updates the row.
        await(() -> Boolean.TRUE.equals(category.items.get(0).isFavourite));
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        // The sheet shows the state it was given.
        assertEquals(context.getString(R.string.un_favourite), ((TextView) sheet(category).findViewById(R.id.tv_turned)).getText().toString());

        // A new favourites screen loads from the server, so this proves the favourite was stored
        // there, not only on the category row.
        VideoByActivity favourites = openFavourites();
        await(() -> !favourites.items.isEmpty());
        assertEquals(videoId, favourites.items.get(0).id);
        assertTrue(favourites.items.get(0).isFavourite);

        sheet(favourites).findViewById(R.id.ll_sheet_fav).performClick();
        await(() -> Boolean.FALSE.equals(favourites.items.get(0).isFavourite));
        assertEquals("Removed from Favourite", ShadowToast.getTextOfLatestToast());
        // A third screen confirms the removal on the server: with nothing left it shows the empty
        // layout with the no-data message.
        VideoByActivity none = openFavourites();
        await(() -> none.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.err_no_data_found), emptyMessage(none));
    }

    @Test
    public void favouritesListAllOfAUsersFavouritesPastTen() throws Exception {
        // The twelve requests go straight through AppUtils.fetchResponse with no screen; each
        // carries a video id first and 1 in the fifth slot, the same uid logged in below.
        for (int id = 1; id <= 12; id++) {
            AppUtils.fetchResponse(new ApiRequest("favourite_post", 0, new String[]{String.valueOf(id), "", "", "", "1",
                    "", "", "", "", "", "", ""}, null));
        }
        logIn(context, "1");
        VideoByActivity favourites = openFavourites();
        // Waiting for exactly 12 checks that the list is not cut off after the first ten.
        await(() -> favourites.items.size() == 12);
    }

    @Test
    public void loggedOutFavouritesRetryAsksForTheLogin() throws Exception {
        // Without logIn, retry on the favourites empty layout starts SignInActivity instead of
        // reloading.
        VideoByActivity activity = openFavourites();
        activity.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void offlineListShowsTheMessageAndRetryLoadsOnceOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // The network is cleared before the activity is built, so its first load fails at once
        // with the not-connected message.
        shadowOf(manager).setActiveNetworkInfo(null);
        VideoByActivity activity = open(context.getString(R.string.categories), "2", "Sports");
        assertEquals(context.getString(R.string.err_internet_not_connected), emptyMessage(activity));
        shadowOf(manager).setActiveNetworkInfo(network);
        activity.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        await(() -> !activity.items.isEmpty());
        // The first row carries catId 2, which shows that the retry loaded the requested category.
        assertEquals("2", activity.items.get(0).catId);
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
    }

    @Test
    public void theTopButtonShowsPastTheSixthRowAndScrollsBackAndBackCloses() throws Exception {
        VideoByActivity activity = openCategory();
        assertEquals("Music", activity.getTitle().toString());
        // A category holds three videos: the rows are repeated to make a long list.
        for (int i = 0; i < 9; i++) {
            // Each pass appends the row at index i, which the list already has by then: 3 rows
            // grow to 12, with the three videos repeated four times.
            activity.items.add(activity.items.get(i));
        }
        activity.adapter.notifyDataSetChanged();
        // The list is measured and laid out by hand at 1080 by 60 pixels so only a few rows fit;
        // scrolling to the last of twelve rows passes the sixth and must show the floating button.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 60);
        activity.recyclerView.scrollToPosition(activity.items.size() - 1);
        // The second layout applies the pending scroll position.
        activity.recyclerView.layout(0, 0, 1080, 60);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.floatingButton.isOrWillBeShown());

        activity.floatingButton.performClick();
        // The click scrolls back to the top; idling three seconds lets the scroll finish and the
        // button hide.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(activity.floatingButton.isOrWillBeHidden());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        // The click above on the toolbar's first child, taken as its navigation button, finishes
        // the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSheetSharesReportsAndOpensTheCategory() throws Exception {
        logIn(context, "1");
        VideoByActivity activity = openCategory();
        sheet(activity).findViewById(R.id.ll_sheet_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and its text must begin with the
        // first row's title.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.items.get(0).title));

        sheet(activity).findViewById(R.id.ll_sheet_report).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reason field is the first child of the AlertDialog's custom panel, so this lookup
        // depends on how the report dialog builds its view.
        EditText reason = (EditText) ((android.view.ViewGroup) report.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        reason.setText("Wrong category");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // server.reports holds each report received, with the video id as its first element.
        await(() -> !server.reports.isEmpty());
        assertEquals(activity.items.get(0).id, server.reports.get(0)[0]);

        // The category row opens another VideoByActivity with the row's catId and category name as
        // extras.
        sheet(activity).findViewById(R.id.ll_sheet_cat).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoByActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(activity.items.get(0).catId, category.getStringExtra("id"));
        assertEquals(activity.items.get(0).categoryName, category.getStringExtra("name"));
    }
}
