/*
 * Exposes two read-write OneSignal LogLevel properties for implementations to hold.
 */
package debug

import com.onesignal.debug.LogLevel

/** Log levels: what is written to the log, and what is shown to the user as an alert. */
interface LoggingSettings {
    var logLevel: LogLevel
    var alertLevel: LogLevel
}
