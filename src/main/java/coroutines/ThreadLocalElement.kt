package coroutines

import context.ContextElement

/** A context element that installs its value in the thread while a coroutine runs there. */
interface ThreadLocalElement : ContextElement {
    /** Installs this element's value in the current thread and returns the value it replaced. */
    fun updateThreadContext(context: Any?): Any?
}
