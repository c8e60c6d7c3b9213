/*
 * Sets the app up at start-up: it installs multidex when the VM needs it, seeds default preference
 * values, and starts app-wide services. It registers itself for both activity callbacks and
 * process lifecycle events. When an activity is created, it gets the saved text size. When an
 * activity starts, it is recorded as the current one unless an ad is showing. When the whole
 * process comes to the foreground, adManager may show an app-open ad to that recorded activity.
 * onCreate also creates the database tables, starts OneSignal and analytics, and on first open
 * matches the theme to the system night mode.
 */
package lantevik.allinone.video.activity

import ads.AdManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.nemosofts.theme.ThemeEngine
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.internal.OneSignalImp
import config.AppConfig
import app.actions.ActionHandler
import database.DatabaseHelper
import multidex.MultiDexInstaller
import lantevik.allinone.video.R
import push.OneSignalHolder
import listeners.AuthPreferences
import app.prefs.AppPreferences
import java.io.File

class MyApplication : Application(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * prefs is null until onCreate sets it; the lifecycle callbacks use !! on it, while showAd
     * checks it for null.
     */
    var prefs: AppPreferences? = null
    lateinit var adManager: AdManager

    /**
     * currentActivity keeps the last activity started while no ad was showing, and it is the
     * target for app-open ads in onStart; it may still be null at that point.
     */
    var currentActivity: Activity? = null

    /**
     * The text size chosen in Settings (1 to 5, 3 the normal one) scales the text of each screen
     * that is created after it.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val size = prefs!!.sharedPreferences.getInt("text_size", 3)
        val configuration = Configuration(activity.resources.configuration)
        // Each step away from 3 adds or removes 15% of the system font scale: size 5 with a system
        // scale of 1.0 gives 1.0 × (1 + 2 × 0.15) = 1.3, and size 1 gives 0.7.
        configuration.fontScale = Resources.getSystem().configuration.fontScale * (1f + (size - 3) * 0.15f)
        // Only this activity's resources are updated, which is why this runs for every created
        // activity.
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }

    override fun onActivityStarted(activity: Activity) {
        // While adManager.isShowingAd is true, started activities are not recorded, so
        // currentActivity keeps the screen that was in front before.
        if (!adManager.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    /**
     * This runs when the app as a whole comes to the foreground. An ad is offered when app-open
     * ads are enabled, none is already showing, and the user is either not subscribed or still has
     * "isAds" true (its default); a subscriber with "isAds" false gets no ad.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (AppConfig.appOpenAdEnabled) {
            if (!AppConfig.adShowing) {
                if (!prefs!!.sharedPreferences.getBoolean("isSubscribed", false)
                    || prefs!!.sharedPreferences.getBoolean("isAds", true)
                ) {
                    adManager.showAdIfAvailable(currentActivity)
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    /**
     * showAd uses the same checks as onStart, except that AppConfig.adShowing is not looked at and
     * a null prefs skips the ad instead of throwing; the ad goes through showAdOnLaunch to the
     * launcher screen.
     */
    fun showAd(launcherActivity: LauncherActivity?) {
        if (AppConfig.appOpenAdEnabled) {
            val appPrefs = prefs
            if (appPrefs != null && (!appPrefs.sharedPreferences.getBoolean("isSubscribed", false)
                        || appPrefs.sharedPreferences.getBoolean("isAds", true))
            ) {
                adManager.showAdOnLaunch(launcherActivity)
            }
        }
    }

    override fun onCreate() {
        // super.onCreate() is called from initDefaultData()
        initDefaultData()

        // The callbacks are registered before adManager and prefs exist; the callbacks that read
        // those fields run only once activities are created or started, after this method returns.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // A new AdManager is given its starting state field by field: no loaded ad, no callback,
        // nothing loading or showing, a load time of 0, and the application context.
        val manager = AdManager()
        manager.appOpenAd = null
        manager.loadCallback = null
        manager.isLoadingAd = false
        manager.isShowingAd = false
        manager.loadTime = 0L
        manager.context = applicationContext
        adManager = manager

        prefs = AppPreferences(applicationContext)

        FirebaseAnalytics.getInstance(applicationContext)

        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder().build()
        )

        // Database errors are printed and ignored so that start-up goes on; onCreate is called on
        // the writable database before prepareTables.
        try {
            val databaseHelper = DatabaseHelper(applicationContext)
            databaseHelper.onCreate(databaseHelper.writableDatabase)
            databaseHelper.prepareTables()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // OneSignal is started with the app id from resources, through the instance held in
        // OneSignalHolder.
        val oneSignalAppID = getString(R.string.onesignal_app_id)
        (OneSignalHolder.lazyInstance.value as OneSignalImp).initWithContext(this, oneSignalAppID)

        ActionHandler(applicationContext).setup()

        try {
            val context = applicationContext
            AuthPreferences(context, 13)
            val sharedPreferences = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE)
            sharedPreferences.edit()
            // Only while "firstopen" is still true (its default) is the theme matched to the
            // system night mode: day mode picks page 0 with light mode, night mode picks page 2
            // with dark mode, and an undefined mode leaves the theme alone.
            if (sharedPreferences.getBoolean("firstopen", true)) {
                val themeEngine = ThemeEngine(applicationContext)
                when (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        // The change is skipped when the theme page already matches.
                        if (themeEngine.themePage != 0) {
                            themeEngine.setThemeMode(false)
                            themeEngine.setThemePage(0)
                        }
                    }

                    Configuration.UI_MODE_NIGHT_YES -> {
                        if (themeEngine.themePage != 2) {
                            themeEngine.setThemeMode(true)
                            themeEngine.setThemePage(2)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This runs before onCreate. On a VM that loads multidex itself, nothing is installed.
     * Otherwise the app's source APK and data directory are passed to MultiDexInstaller, and any
     * failure there stops start-up with a RuntimeException.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        if (MultiDexInstaller.vmMultidexCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                var info: ApplicationInfo?
                try {
                    info = applicationInfo
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    info = null
                }
                // When no ApplicationInfo is available, as on a test Context, the method returns
                // without installing and without logging "install done".
                if (info == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    return
                }
                MultiDexInstaller.doInstallation(this, File(info.sourceDir), File(info.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    /**
     * Calls Application.onCreate. On the first run it then writes the default product and
     * application ids to the preferences file named by R.string.envato_market and sets
     * is_default_data to false, so later runs skip this step; errors are printed and ignored.
     */
    fun initDefaultData() {
        super<Application>.onCreate()
        try {
            val pref = getSharedPreferences(getString(R.string.envato_market), MODE_PRIVATE)
            val isFirstTime = pref.getBoolean(getString(R.string.is_default_data), true)
            if (isFirstTime) {
                val editor = pref.edit()
                editor.putString(getString(R.string.default_product_id), "YOUR_PRODUCT_ID")
                editor.putString(getString(R.string.default_application_id), "com.example.allinone.video")
                editor.putBoolean(getString(R.string.is_default_data), false)
                editor.apply()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
