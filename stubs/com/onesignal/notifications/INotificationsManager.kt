// Stand-in for the OneSignal push SDK: INotificationsManager.
package com.onesignal.notifications

interface INotificationsManager {
    /** Whether notifications may be shown; the stand-in has no push, so never. */
    suspend fun requestPermission(fallbackToSettings: Boolean): Boolean
}
