/*
 * Turns a PendingCall into another object and reports the response Type it expects.
 */
package http

import java.lang.reflect.Type

interface ResponseAdapter {
    fun adapt(call: PendingCall): Any

    fun responseType(): Type
}
