package http

import java.util.concurrent.CompletableFuture

/** The future a call adapter returns for a call; completed by the call's callback. */
class ResponseFuture(@JvmField val call: PendingCall, @JvmField val kind: Int) : CompletableFuture<Any?>()
