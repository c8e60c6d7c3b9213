/*
 * Creates one StorageGateway per component; being a val, it stays the same for the component's
 * whole life.
 */
package divstorage

import gateways.StorageGateway

/** The stored-values database: its gateway holds the raw_json table and its executor. */
class StorageComponent {
    @JvmField
    val gateway = StorageGateway()
}
