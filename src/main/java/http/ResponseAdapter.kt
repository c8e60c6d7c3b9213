package http

import java.lang.reflect.Type

interface ResponseAdapter {
    fun adapt(p1: PendingCall): Any

    fun responseType(): Type
}
