/*
 * Appends one deferred storage request per entry, in list order; nothing is written until each
 * request is executed.
 */
package app.tasks

import gateways.StorageGateway
import rawjson.RawJsonEntry
import requests.StorageRequest

/** Kind 24: adds one request per entry that writes (replaces) the entry's JSON in the raw_json table. */
class ListCollector(
    @JvmField val kind: Int,
    @JvmField val gateway: StorageGateway,
    @JvmField val entries: List<RawJsonEntry>
) : (ArrayList<StorageRequest>) -> Unit {
    override fun invoke(requests: ArrayList<StorageRequest>) {
        for (entry in entries) {
            requests.add(object : StorageRequest {
                override fun execute(gateway: StorageGateway) {
                    // The gateway here is the one passed to execute; a later entry with the same
                    // id is written last.
                    gateway.table[entry.id] = entry.data
                }
            })
        }
    }
}
