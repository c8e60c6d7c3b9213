/*
 * Keeps the app's settings as public mutable static fields that any class reads and writes
 * directly, with no locking. The two backend addresses are read from system properties once, when
 * the class loads, and fall back to built-in defaults. Every other field starts at a default until
 * the loaded settings overwrite it.
 */
package config;

/** The app settings: the backend addresses, and the values that SettingsLoadTask loads from the backend. */
public final class AppConfig {

    // The backend's address (system property "app.server.url"); tests point it at the server stand-in.
    public static String serverUrl = System.getProperty("app.server.url", "http://localhost:8080/api");

    // The purchase-code verification's address (system property "app.licence.url").
    public static String licenceUrl = System.getProperty("app.licence.url", "http://localhost:8080/licence");

    public static String appName = "";
    public static String linkUrl = "";
    public static int columnCount = 2;
    public static int lastPage = 0;

    public static String adNetwork = "";
    public static boolean appOpenAdEnabled = false;
    public static boolean adShowing = false;
    public static boolean bannerAdEnabled = false;
    public static boolean nativeAdEnabled = false;
    public static boolean nativeAdListEnabled = false;
    public static int nativeAdPosition = 6;
    public static String nativeAdUnitId = "";
    public static String bannerAdUnitId = "";
    public static String appLovinNativeId = "";
    public static String wortiseNativeId = "";

    /**
     * Boxed, unlike the other flags, so reading it as a boolean throws NullPointerException if
     * anything ever stores null here.
     */
    public static Boolean recreateRequested = false;
}
