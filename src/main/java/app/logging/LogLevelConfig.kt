/*
 * Routes the logging settings straight to the global Logging object, so reads and writes change
 * shared state; every new instance resets the console level to WARN and the visual alert level to
 * NONE.
 */
package app.logging

import com.onesignal.debug.internal.logging.Logging
import com.onesignal.debug.LogLevel
import debug.LoggingSettings

class LogLevelConfig : LoggingSettings {
    override var logLevel: LogLevel
        get() = Logging.logLevel
        set(value) { Logging.logLevel = value }

    override var alertLevel: LogLevel
        get() = Logging.visualLogLevel
        set(value) { Logging.visualLogLevel = value }

    init {
        logLevel = LogLevel.WARN
        alertLevel = LogLevel.NONE
    }
}
