/*
 * Exercises the main screen's bottom-bar tabs, drawer, home sections and back handling under
 * Robolectric, against a local backend restarted for each test. The backend's API URL goes into
 * AppConfig before MainActivity is built. Each tab is a fragment found by its tag string, so shown
 * idles the main looper to commit pending transactions before it looks one up. Lists load on
 * worker threads, so tests wait with await for an adapter or an item count. A RecyclerView is then
 * given a fixed 480 by 300 size with layOut so that view holders exist to click and scroll.
 * Results are read from fragment fields, toggle states, the action bar title and the next started
 * intent.
 */
package lantevik.allinone.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.nemosofts.view.ToggleView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.listeners.MainReviewListener;
import app.prefs.AppPreferences;
import app.video.home.CategoryListFragment;
import app.video.home.LatestFragment;
import app.video.home.RecentFragment;
import app.video.home.TrendingFragment;
import config.AppConfig;
import database.DatabaseHelper;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;
import server.BackendServer;

/** The main screen: its tabs and their lists, the drawer and back, against the backend stand-in. */
@RunWith(HostRunner.class)
public class MainScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
        // Built only after the URL is set, so the home screen's first loads reach this test's
        // server.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The same bounded wait as the launcher tests: at most 200 polls 25 ms apart, then a final
        // idle and an assertion that fails if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Idles first so that a tab switch just clicked has committed; returns null when no fragment
     * carries that tag, and the unchecked cast takes whatever type the caller assigns to.
     */
    @SuppressWarnings("unchecked")
    private <T> T shown(int tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(context.getString(tag));
    }

    private static void layOut(RecyclerView list) {
        // An exact 480 by 300 measure and layout makes the list bind the rows that fit, so the
        // holders looked up and scrolled below exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
    }

    /** Runs the drawer's slide, which a device advances while drawing frames. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 20 ms give 1.2 seconds of looper time, with computeScroll called each
        // step to advance the slide as drawn frames would.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static String emptyMessage(FrameLayout empty) {
        return ((TextView) empty.findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void bottomBarNamesItsTabsAndStartsOnHomeWhichATapKeeps() {
        // Tabs in bar order, paired by index with the label strings on the next line.
        ToggleView[] tabs = {activity.navHomeToggle, activity.navLatestToggle, activity.navMostToggle,
                activity.navCategoryToggle, activity.navRestoreToggle};
        int[] words = {R.string.nav_home, R.string.latest, R.string.trending, R.string.categories, R.string.recently};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(context.getString(words[i]), tabs[i].getText().toString());
            // Only index 0, home, starts active and activated.
            assertEquals(i == 0, tabs[i].isActive());
            assertEquals(i == 0, tabs[i].isActivated());
        }
        // The active tab is drawn in a different text color from an inactive one.
        assertNotEquals(tabs[0].getCurrentTextColor(), tabs[1].getCurrentTextColor());
        Object home = shown(R.string.dashboard);
        // Tapping the tab already shown keeps the same home fragment instance instead of replacing
        // it.
        tabs[0].performClick();
        assertSame(home, shown(R.string.dashboard));
    }

    @Test
    public void latestTabShowsTheFirstPageAndTheNextWhenScrolledToTheEnd() throws Exception {
        activity.navLatestToggle.performClick();
        LatestFragment latest = shown(R.string.latest);
        assertTrue(activity.navLatestToggle.isActive());
        assertFalse(activity.navHomeToggle.isActive());
        assertEquals(context.getString(R.string.latest), activity.getSupportActionBar().getTitle().toString());
        // The first page loads on a worker thread, and the adapter is set only once it arrives.
        await(() -> latest.adapter != null);
        // The first page holds 10 items led by Cooking video 12; the second page below brings the
        // total to 12.
        assertEquals(10, latest.items.size());
        assertEquals("Cooking video 12", latest.items.get(0).title);

        RecyclerView.Adapter<?> firstAdapter = latest.adapter;
        layOut(latest.recyclerView);
        // Scrolling far past the end reaches the last row, which both shows the back-to-top button
        // and requests the next page.
        latest.recyclerView.scrollBy(0, 100000);
        assertTrue(latest.fab.isOrWillBeShown());
        await(() -> latest.items.size() == 12);
        latest.fab.performClick();
        // The button starts a smooth scroll back toward the top.
        assertTrue(latest.recyclerView.getLayoutManager().isSmoothScrolling());
        // The second page is appended to the same adapter, so the list keeps its place.
        assertSame(firstAdapter, latest.adapter);
        assertSame(firstAdapter, latest.recyclerView.getAdapter());
    }

    @Test
    public void trendingTabListsByViewsAndARowTapOpensThePlayer() throws Exception {
        activity.navMostToggle.performClick();
        TrendingFragment trending = shown(R.string.trending);
        await(() -> trending.adapter != null);
        assertEquals(10, trending.items.size());
        // The first row holds Cooking video 8, not the newest item.
        assertEquals("Cooking video 8", trending.items.get(0).title);
        layOut(trending.recyclerView);
        // Taps the second row's container; the player intent carries that row's id under post_id.
        trending.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_video_list).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(trending.items.get(1).id, player.getStringExtra("post_id"));
    }

    @Test
    public void offlineListShowsTheMessageAndItsRetryLoadsOnceOnline() throws Exception {
        // Offline before the tab opens, the list shows its empty layout with the no-internet
        // message and does not load.
        setOnline(false);
        activity.navLatestToggle.performClick();
        LatestFragment latest = shown(R.string.latest);
        assertEquals(View.VISIBLE, latest.emptyLayout.getVisibility());
        assertEquals(context.getString(R.string.err_internet_not_connected), emptyMessage(latest.emptyLayout));
        setOnline(true);
        // Retry, now online, loads the list and swaps the empty layout for the list.
        latest.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        await(() -> latest.adapter != null);
        assertEquals(View.VISIBLE, latest.recyclerView.getVisibility());
        assertEquals(View.GONE, latest.emptyLayout.getVisibility());
    }

    @Test
    public void recentVideosTheServerNoLongerHasShowTheEmptyStateWithRetry() throws Exception {
        DatabaseHelper database = new DatabaseHelper(context);
        // An id the server has no video for, so the recent tab finds nothing and shows the no-data
        // message.
        database.save("999");
        database.close();
        activity.navRestoreToggle.performClick();
        RecentFragment recent = shown(R.string.recently);
        await(() -> recent.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.err_no_data_found), emptyMessage(recent.emptyLayout));
        assertEquals(View.GONE, recent.recyclerView.getVisibility());

        // The retry reads the watched ids again.
        database = new DatabaseHelper(context);
        // Adds id 3 to the watched table; the retry rereads the ids, and the video for 3 comes
        // first.
        database.save("3");
        database.close();
        recent.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        await(() -> recent.adapter != null);
        assertEquals("3", recent.items.get(0).id);
        assertEquals(View.GONE, recent.emptyLayout.getVisibility());
    }

    @Test
    public void homeRowsOpenTheirVideoAndSeeAllOpensACollectionOrTheLatestList() throws Exception {
        dashboard.DashboardFragment home = shown(R.string.dashboard);
        await(() -> home.adapter != null);
        layOut(home.recyclerView);
        // server ends as the first section marked as a category and latestRow as the last section
        // of type latest; if either is missing it stays -1 and the gets below throw.
        int server = -1, latestRow = -1;
        for (int i = 0; i < home.sections.size(); i++) {
            if (Boolean.TRUE.equals(home.sections.get(i).isCategory) && server < 0) server = i;
            if ("latest".equals(home.sections.get(i).type)) latestRow = i;
        }
        String title = home.sections.get(server).title;
        // Scrolling and then laying out again binds the target row before its holder is looked up.
        home.recyclerView.scrollToPosition(server);
        layOut(home.recyclerView);
        // See all on a category section opens the collection list for that section's id, titled
        // with the section's title, and leaves no tab active.
        home.recyclerView.findViewHolderForAdapterPosition(server).itemView.findViewById(R.id.ll_home_see_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryListFragment collection = shown(R.string.video);
        assertTrue(collection.isCollection);
        assertEquals(home.sections.get(server).id, collection.categoryId);
        await(() -> collection.adapter != null);
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertFalse(activity.navHomeToggle.isActive());

        // Back pops the collection and returns to home.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        home.recyclerView.scrollToPosition(latestRow);
        layOut(home.recyclerView);
        // Each section holds its own horizontal list; tapping its first video opens the player
        // with that video's id.
        video.ui.SectionViewHolder row = (video.ui.SectionViewHolder) home.recyclerView.findViewHolderForAdapterPosition(latestRow);
        ((video.ui.VideoItemViewHolder) row.recyclerView.findViewHolderForAdapterPosition(0)).container.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(home.sections.get(latestRow).videoList.get(0).id, player.getStringExtra("post_id"));
        // Tapping the latest section's container switches to the Latest tab and marks its toggle
        // active.
        row.container.performClick();
        assertTrue(shown(R.string.latest) instanceof LatestFragment);
        assertTrue(activity.navLatestToggle.isActive());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheLoginEntryFollowsTheSession() {
        android.view.Menu menu = activity.navigationView.getMenu();
        // While signed out, the drawer offers login and hides the profile entry.
        assertEquals(context.getString(R.string.login), activity.loginMenuItem.getTitle().toString());
        assertFalse(activity.profileMenuItem.isVisible());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, then one second of looper time lets it come fully open.
        drawer.openDrawer(activity.navigationView, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Choosing an item switches the tab and closes the drawer, whose slide settle then runs.
        menu.performIdentifierAction(R.id.nav_most, 0);
        settle(drawer);
        assertTrue(shown(R.string.trending) instanceof TrendingFragment);
        assertTrue(activity.navMostToggle.isActive());
        assertFalse(drawer.isDrawerOpen(activity.navigationView));

        menu.performIdentifierAction(R.id.nav_fav, 0);
        Intent favourites = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoByActivity.class.getName(), favourites.getComponent().getClassName());
        // Favourites open the video list activity with the favourite string as its type extra.
        assertEquals(context.getString(R.string.favourite), favourites.getStringExtra("type"));
        menu.performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_login, 0);
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Setting islogged and resuming refreshes the entries, so the login item reads logout and
        // profile becomes visible.
        new AppPreferences(context).editor.putBoolean("islogged", true).apply();
        activity.onResume();
        assertEquals(context.getString(R.string.logout), activity.loginMenuItem.getTitle().toString());
        assertTrue(activity.profileMenuItem.isVisible());
        menu.performIdentifierAction(R.id.nav_profile, 0);
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenReturnsToHomeThenAsksBeforeLeaving() {
        // Latest, then Categories, each committed by shown before the next tap.
        activity.navLatestToggle.performClick();
        shown(R.string.latest);
        activity.navCategoryToggle.performClick();
        shown(R.string.categories);
        // One tab is shown at a time: the next tab replaces the last one over the hidden home.
        assertEquals(1, activity.fragmentManager.getBackStackEntryCount());
        // Home is hidden, Latest has been removed, and the back stack holds a single entry.
        assertTrue(activity.fragmentManager.findFragmentByTag(context.getString(R.string.dashboard)).isHidden());
        assertEquals(null, activity.fragmentManager.findFragmentByTag(context.getString(R.string.latest)));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(activity.navigationView, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With the drawer open, back only closes it, and the Categories tab stays active.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(activity.navigationView));
        assertTrue(activity.navCategoryToggle.isActive());

        // The next back pops the tab, shows home again and restores the home title and toggle.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.fragmentManager.getBackStackEntryCount());
        assertTrue(activity.navHomeToggle.isActive());
        assertFalse(activity.navCategoryToggle.isActive());
        assertEquals(context.getString(R.string.nav_home), activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.fragmentManager.findFragmentByTag(context.getString(R.string.dashboard)).isVisible());

        // At home, back asks before leaving, and No keeps the activity running.
        activity.onBackPressed();
        android.app.Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tv_dialog_no).performClick();
        assertFalse(activity.isFinishing());

        // With a review at hand, the review flow runs first and the exit question follows it.
        activity.reviewManager = new FakeReviewManager(context);
        // Passes a completed review request to the listener, which stores the review info on the
        // activity.
        new MainReviewListener(activity, 0).onComplete(activity.reviewManager.requestReviewFlow());
        assertTrue(activity.reviewInfo != null);
        // The idle lets the review flow finish so the exit dialog shows; Yes then finishes the
        // activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
