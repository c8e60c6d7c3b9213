/*
 * Observers are kept in a copy-on-write list. removeObserver runs runnable after every call, even
 * when the observer was not in the list.
 */
package app.view.util

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the observers that are active now; runnable runs whenever the set changes. */
class LifecycleHost(@JvmField val runnable: Runnable) {
    @JvmField
    val observers: MutableCollection<EventObserver> = CopyOnWriteArrayList()

    fun removeObserver(observer: EventObserver) {
        observers.remove(observer)
        runnable.run()
    }
}
