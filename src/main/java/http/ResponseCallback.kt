package http

interface ResponseCallback {
    fun onResponse(p3: PendingCall?, p4: HttpResponse)

    fun onFailure(p3: PendingCall?, p4: Throwable?)
}
