// Stand-in for the OneSignal push SDK: OneSignalImp; push is not available, so nothing is registered.
package com.onesignal.internal

import android.content.Context
import com.onesignal.notifications.INotificationsManager

class OneSignalImp {

    val notifications: INotificationsManager = object : INotificationsManager {
        override suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = false
    }

    fun initWithContext(context: Context, appId: String?): Boolean = true
}
