// Stand-in for the OneSignal push SDK: LogLevel.
package com.onesignal.debug

enum class LogLevel {
    NONE,
    WARN
}
