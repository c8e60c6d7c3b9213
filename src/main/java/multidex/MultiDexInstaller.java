/*
 * Decides once, when the class loads, whether the running VM loads all dex files itself, by
 * reading the java.vm.version system property. On an older VM, doInstallation fails instead of
 * installing anything.
 */
package multidex;

import android.content.Context;

import java.io.File;

/**
 * Multidex support: a VM from version 2.1 on (ART, and any JVM) loads all of an app's dex files
 * itself.
 */
public final class MultiDexInstaller {

    public static final boolean vmMultidexCapable = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexInstaller() {
    }

    static boolean isVmMultidexCapable(String version) {
        if (version == null) {
            return false;
        }
        // Splits on runs of non-digits. "2.1.0" gives 2 and 1, so true, and "1.6.0" gives false. A
        // version that starts with a non-digit yields an empty first part, which fails parsing and
        // gives false.
        String[] parts = version.split("[^0-9]+");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only reached on a VM older than 2.1 (Dalvik, below the app's minimum API 23), which the
     * app does not run on.
     */
    public static void doInstallation(Context context, File sourceApk, File dataDir) {
        throw new IllegalStateException("MultiDex needs a VM of version 2.1 or later; found " + System.getProperty("java.vm.version"));
    }
}
