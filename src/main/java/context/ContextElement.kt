package context

/** An element of a coroutine context. */
interface ContextElement
