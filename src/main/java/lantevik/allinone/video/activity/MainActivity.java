/*
 * Hosts the main screen: a drawer, five bottom toggles and a fragment container with the dashboard
 * at its base. onCreate wires up the drawer and starts the consent check, the settings load or
 * offline database, and the review request. It then shows DashboardFragment. replaceFragment
 * empties the back stack and, for any other screen, hides the base fragment and adds the new one
 * on top, so at most one screen sits above it. onBackPressed maps the tag of the fragment it
 * returns to onto a drawer item and a toggle index before popping. At the root it shows the review
 * flow or the exit dialog.
 */
package lantevik.allinone.video.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.nemosofts.view.ToggleView;
import androidx.nemosofts.view.j;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import callbacks.LoadCallback;

import androidx.core.content.ContextCompat;

import config.AppConfig;

import consent.ConsentCallback;
import consent.ConsentHolder;

import callbacks.CallbackAdapter;

import dashboard.DashboardFragment;

import app.actions.ActionHandler;
import database.DatabaseHelper;

import app.listeners.IntPair;
import app.listeners.MainNavListener;
import app.listeners.MainReviewListener;

import lantevik.allinone.video.R;
import app.ui.ClientHolder;
import menu.MenuStore;

import app.prefs.AppPreferences;

import push.OneSignalHolder;
import push.PermissionCallback;

import tasks.SettingsLoadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static final int DEFAULT_VALUE = 0;

    public ActionHandler api;
    public DatabaseHelper database;

    public AppPreferences session;
    public FragmentManager fragmentManager;
    /**
     * Looked up from the drawer menu in onCreate; updateLoginMenu switches them between their
     * logged-in and logged-out forms.
     */
    public MenuItem loginMenuItem, profileMenuItem;
    public NavigationView navigationView;
    /**
     * The five bottom toggles, indexed 0 to 4 in both MainNavListener and updateNavState.
     */
    public ToggleView navHomeToggle,navLatestToggle,navMostToggle,navCategoryToggle,navRestoreToggle;
    /**
     * Read by onBackPressed; while it is null, back at the root shows the exit dialog instead of
     * the review flow.
     */
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;

    @Override
    public final int j() {
        return R.layout.activity_main;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = new ActionHandler(this);
        database = new DatabaseHelper(this);
        session = new AppPreferences(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Drawer toggle showing the custom menu icon
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // With the drawer indicator disabled the toggle shows the custom icon, and toolbar
        // navigation taps go to the listener set here instead of the toggle's own open and close
        // logic.
        toggle.setDrawerIndicatorEnabled(false);
        Drawable menuIcon = drawerLayout.getResources().getDrawable(R.drawable.ic_menu_white);
        toggle.setHomeAsUpIndicator(menuIcon);
        toggle.setToolbarNavigationClickListener(new j(drawerLayout, 12));
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        if (Boolean.TRUE.equals(new ThemeEngine(this).getIsThemeMode())){
            // requireNonNull throws if the toolbar has no navigation icon, so this tinting must
            // stay after the toggle setup; theme mode on gives a white icon, off gives black.
            Objects.requireNonNull(toolbar.getNavigationIcon())
                    .setColorFilter(ContextCompat.getColor(this, R.color.ns_white),
                            PorterDuff.Mode.SRC_ATOP);
        } else {
            Objects.requireNonNull(toolbar.getNavigationIcon())
                    .setColorFilter(ContextCompat.getColor(this, R.color.ns_black),
                            PorterDuff.Mode.SRC_ATOP);
        }
        navigationView.setNavigationItemSelectedListener(this);

        Menu nav_Menu = navigationView.getMenu();
        loginMenuItem = nav_Menu.findItem(R.id.nav_login);
        profileMenuItem = nav_Menu.findItem(R.id.nav_profile);

        ConsentHolder consentHelper = new ConsentHolder();
        consentHelper.activity = this;
        consentHelper.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Consent info is requested with the user marked as not under the age of consent; the last
        // two arguments receive success and failure.
        consentHelper.consentInformation.requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build(),
                new ConsentCallback(consentHelper), new CallbackAdapter(20));

        updateLoginMenu();

        // Online, settings are fetched; offline, only the local database is opened, and a failure
        // there is just logged.
        if (api.isNetworkAvailable()) {
            new SettingsLoadTask(this, new LoadCallback(this, 13)).execute();
        } else {
            try {
                database.openDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Falls back to the activity when no application context is available.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }

        // Request the in-app review flow. Without a Play Store connection the task fails, and the
        // listener on the last line runs on both paths.
        reviewManager = ReviewManagerFactory.create(context);
        Task task = reviewManager.requestReviewFlow();
        task.addOnCompleteListener(new MainReviewListener(this, 0));

        fragmentManager = getSupportFragmentManager();

        navHomeToggle = findViewById(R.id.tv_nav_home);
        // An empty badge text goes with an active toggle and null with an inactive one, as in
        // updateNavState; home starts active.
        navHomeToggle.setBadgeText("");
        navLatestToggle = findViewById(R.id.tv_nav_latest);
        navMostToggle = findViewById(R.id.tv_nav_most);
        navCategoryToggle = findViewById(R.id.tv_nav_category);
        navRestoreToggle = findViewById(R.id.tv_nav_restore);

        navHomeToggle.setOnClickListener(new MainNavListener(this, 0));
        navLatestToggle.setOnClickListener(new MainNavListener(this, 1));
        navMostToggle.setOnClickListener(new MainNavListener(this, 2));
        navCategoryToggle.setOnClickListener(new MainNavListener(this, 3));
        navRestoreToggle.setOnClickListener(new MainNavListener(this, 4));

        // The dashboard must be placed first: for any other title, replaceFragment hides the
        // fragment at index 0, which would fail on an empty fragment list.
        replaceFragment(new DashboardFragment(), getResources().getString(R.string.dashboard), fragmentManager);

        navigationView.setCheckedItem(R.id.nav_home);

        ((com.onesignal.internal.OneSignalImp) OneSignalHolder.instance.getValue()).getNotifications()
                .requestPermission(false, new PermissionCallback());
    }

    /**
     * A drawer tap runs the drawer's menu logic, which ClientHolder holds.
     */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A new ClientHolder is built for each tap, so no menu state carries over between taps.
        return new ClientHolder(navigationView, 0).onMenuItemSelected(new MenuStore(this), item);
    }

    /**
     * Indexes 0 to 4 activate the matching toggle and deactivate the rest; e.g. 2 activates
     * navMostToggle and clears the other four. Any other index, including 5 for search, leaves all
     * five inactive. Toggles already in the right state are left untouched.
     */
    public final void updateNavState(int selectedIndex) {
        if (selectedIndex == 0) {
            if (!navHomeToggle.isActive()) {
                navHomeToggle.activate();
                navHomeToggle.setBadgeText("");
            }
        } else {
            if (navHomeToggle.isActive()) {
                navHomeToggle.deactivate();
                navHomeToggle.setBadgeText(null);
            }
        }
        if (selectedIndex == 1) {
            if (!navLatestToggle.isActive()) {
                navLatestToggle.activate();
                navLatestToggle.setBadgeText("");
            }
        } else {
            if (navLatestToggle.isActive()) {
                navLatestToggle.deactivate();
                navLatestToggle.setBadgeText(null);
            }
        }
        if (selectedIndex == 2) {
            if (!navMostToggle.isActive()) {
                navMostToggle.activate();
                navMostToggle.setBadgeText("");
            }
        } else {
            if (navMostToggle.isActive()) {
                navMostToggle.deactivate();
                navMostToggle.setBadgeText(null);
            }
        }
        if (selectedIndex == 3) {
            if (!navCategoryToggle.isActive()) {
                navCategoryToggle.activate();
                navCategoryToggle.setBadgeText("");
            }
        } else {
            if (navCategoryToggle.isActive()) {
                navCategoryToggle.deactivate();
                navCategoryToggle.setBadgeText(null);
            }
        }
        if (selectedIndex == 4) {
            if (!navRestoreToggle.isActive()) {
                navRestoreToggle.activate();
                navRestoreToggle.setBadgeText("");
            }
        } else {
            if (navRestoreToggle.isActive()) {
                navRestoreToggle.deactivate();
                navRestoreToggle.setBadgeText(null);
            }
        }
        if (selectedIndex == 5) {
            if (navHomeToggle.isActive()) {
                navHomeToggle.deactivate();
                navHomeToggle.setBadgeText(null);
            }
            if (navLatestToggle.isActive()) {
                navLatestToggle.deactivate();
                navLatestToggle.setBadgeText(null);
            }
            if (navMostToggle.isActive()) {
                navMostToggle.deactivate();
                navMostToggle.setBadgeText(null);
            }
            if (navCategoryToggle.isActive()) {
                navCategoryToggle.deactivate();
                navCategoryToggle.setBadgeText(null);
            }
            if (navRestoreToggle.isActive()) {
                navRestoreToggle.deactivate();
                navRestoreToggle.setBadgeText(null);
            }
        }
    }

    public final void updateLoginMenu() {
        // Visibility, title and icon follow session.isLoggedIn() on every call, so calling it
        // again brings the drawer up to date; profileMenuItem is used whenever loginMenuItem was
        // found.
        if (loginMenuItem != null) {
            if (session.isLoggedIn()) {
                profileMenuItem.setVisible(true);
                loginMenuItem.setTitle(getResources().getString(R.string.logout));
                loginMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_logout));
            } else {
                profileMenuItem.setVisible(false);
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_login));
            }
        }
    }

    public final void replaceFragment(Fragment fragment, String title, FragmentManager fragmentManager) {

        // popBackStack only queues a pop, so the count stays fixed during the loop and one pop is
        // queued per entry.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        // The pops run now, so the fragment hidden below is the home screen they return to.
        fragmentManager.executePendingTransactions();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Any screen but the dashboard goes on top of it. With the stack emptied,
        // getBackStackEntryCount() is 0, so the fragment at index 0, normally the dashboard, is
        // hidden, and the new one is added under its title as the only back stack entry. E.g.
        // opening Latest and then Trending pops Latest before adding Trending.
        if (!title.equals(getString(R.string.dashboard))) {
            fragmentTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            fragmentTransaction.add(R.id.fragment, fragment, title);
            fragmentTransaction.addToBackStack(title);
        } else {
            // The dashboard title replaces whatever is in the container and adds no back stack
            // entry.
            fragmentTransaction.replace(R.id.fragment, fragment, title);
        }
        fragmentTransaction.commit();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            if (fragmentManager.getBackStackEntryCount() != 0) {
                // With one entry on the stack this reads index 0, the dashboard that back returns
                // to, so the drawer, toggles and title set below describe the destination rather
                // than the screen being closed.
                String currentFragmentTag = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1).getTag();
                if (currentFragmentTag != null) {
                    final Map<String, IntPair> fragmentMap = new HashMap<>();
                    fragmentMap.put(getString(R.string.dashboard), new IntPair(R.id.nav_home, 0));
                    fragmentMap.put(getString(R.string.nav_home), new IntPair(R.id.nav_home,0));
                    fragmentMap.put(getString(R.string.latest), new IntPair(R.id.nav_latest,1));
                    fragmentMap.put(getString(R.string.trending), new IntPair(R.id.nav_most,2));
                    fragmentMap.put(getString(R.string.categories), new IntPair(R.id.nav_category,3));
                    fragmentMap.put(getString(R.string.recently), new IntPair(R.id.nav_restore,4));
                    // Search maps to index 5, which leaves every toggle inactive.
                    fragmentMap.put(getString(R.string.search), new IntPair(R.id.nav_home,5));

                    IntPair selection = fragmentMap.get(currentFragmentTag);
                    if (selection != null) {
                        navigationView.setCheckedItem(selection.first);
                        updateNavState(selection.second);
                    }
                }
                if (getSupportActionBar() != null) {
                    // The dashboard tag is shown as the nav_home title; other tags are shown as
                    // they are.
                    getSupportActionBar().setTitle(Objects.equals(currentFragmentTag, getString(R.string.dashboard)) ? getString(R.string.nav_home) : currentFragmentTag);
                }
                // The pop happens only after the drawer, toggles and title are set.
                super.onBackPressed();
            } else {
                // At the root with the drawer closed, back opens the review flow when reviewInfo
                // is set, with listener code 1 on completion; otherwise it shows the exit dialog.
                if (reviewInfo != null) {
                    reviewManager.launchReviewFlow(this, reviewInfo)
                            .addOnCompleteListener(new MainReviewListener(this, 1));
                } else {
                    androidx.appcompat.app.AppDialogs.showExitDialog(this);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        updateLoginMenu();
        // Boolean.TRUE.equals also handles a null flag, and the flag is cleared before recreate so
        // the recreated activity does not recreate again.
        if(Boolean.TRUE.equals(AppConfig.recreateRequested)){
            AppConfig.recreateRequested = false;
            recreate();
        }
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        try {
            // A close failure is only logged, so super.onDestroy still runs.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
