/*
 * Java-callable static wrappers over ResponseFuture completion; completeWithError matches
 * completeExceptionally but requires a non-null Throwable.
 */
package util

import http.ResponseFuture

object Futures {
    @JvmStatic
    fun complete(future: ResponseFuture, value: Any?) {
        future.complete(value)
    }

    @JvmStatic
    fun completeExceptionally(future: ResponseFuture, t: Throwable?) {
        future.completeExceptionally(t)
    }

    @JvmStatic
    fun completeWithError(future: ResponseFuture, t: Throwable) {
        future.completeExceptionally(t)
    }
}
