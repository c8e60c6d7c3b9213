/*
 * Reads Build.VERSION.SDK_INT once, when the class loads, into a constant.
 */
package platform;

import android.os.Build;

/**
 * The device's Android SDK level.
 */
public final class DeviceInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}
