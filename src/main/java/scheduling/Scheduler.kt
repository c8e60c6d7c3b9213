package scheduling

import android.os.Handler
import android.os.Looper

/** Runs actions on the main thread. */
object Scheduler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(action: Runnable) {
        handler.post(action)
    }
}
