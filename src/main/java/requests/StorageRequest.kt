/*
 * One operation that runs itself against the StorageGateway it is given.
 */
package requests

import gateways.StorageGateway

interface StorageRequest {
    fun execute(gateway: StorageGateway)
}
