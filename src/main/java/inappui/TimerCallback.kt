/*
 * A single callback, invoked with no arguments, when a timer finishes.
 */
package inappui

interface TimerCallback {
    fun onFinish()
}
