// Stand-in for the OneSignal push SDK: Logging, which keeps the log and alert levels.
package com.onesignal.debug.internal.logging

import com.onesignal.debug.LogLevel

object Logging {
    var logLevel: LogLevel = LogLevel.WARN
    var visualLogLevel: LogLevel = LogLevel.NONE
}
