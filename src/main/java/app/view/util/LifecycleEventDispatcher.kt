/*
 * Adds an observer to the host's collection when a lifecycle reaches a chosen state and removes it
 * on dropping below that state, running the host's runnable after each change; ON_DESTROY calls
 * the host's removeObserver instead.
 */
package app.view.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleEventDispatcher(
    val host: LifecycleHost,
    val state: Lifecycle.State,
    val observer: EventObserver
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // If we're in the expected state, add our listener
        fun upEvent(state: Lifecycle.State): Lifecycle.Event? = when (state) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }
        val runnable = host.runnable
        val observers = host.observers
        val callback = observer
        // For CREATED, downFrom gives ON_DESTROY, so the destroy branch handles it and the
        // runnable does not run.
        if (event == upEvent(state)) {
            observers.add(callback)
            runnable.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            host.removeObserver(callback)
        } else if (event == Lifecycle.Event.downFrom(state)) {
            observers.remove(callback)
            runnable.run()
        }
    }
}
