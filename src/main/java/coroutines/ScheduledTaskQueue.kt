package coroutines

import app.heap.ThreadSafeHeap

/** The delayed tasks of an event loop, earliest first. */
class ScheduledTaskQueue : ThreadSafeHeap()
