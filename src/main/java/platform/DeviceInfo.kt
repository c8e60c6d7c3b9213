package platform

import android.os.Build

object DeviceInfo {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT
}
