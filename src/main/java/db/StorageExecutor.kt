/*
 * Runs every request against one gateway while holding that gateway's lock, so concurrent execute
 * calls on the same gateway never interleave.
 */
package db

import gateways.StorageGateway
import requests.StorageRequest

/** Runs storage requests in order; a failing request is recorded and the others still run. */
class StorageExecutor(@JvmField val gateway: StorageGateway) {
    class Result(@JvmField val errors: List<Exception>)

    /**
     * The result lists the caught exceptions in request order; it is empty when all succeed or no
     * requests are given.
     */
    fun execute(state: Int, vararg requests: StorageRequest): Result {
        val errors = ArrayList<Exception>()
        synchronized(gateway) {
            for (request in requests) {
                try {
                    request.execute(gateway)
                } catch (e: Exception) {
                    errors.add(e)
                }
            }
        }
        return Result(errors)
    }
}
