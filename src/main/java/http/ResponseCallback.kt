/*
 * Receives either a converted HttpResponse or a failure for a call.
 */
package http

interface ResponseCallback {
    fun onResponse(call: PendingCall?, response: HttpResponse)

    fun onFailure(call: PendingCall?, error: Throwable?)
}
