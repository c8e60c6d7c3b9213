/*
 * The call is started asynchronously, and its outcome arrives through the ResponseCallback
 * methods.
 */
package http

/** An HTTP call whose result is delivered later to the callback. */
interface PendingCall {
    fun enqueue(callback: ResponseCallback)
}
