/*
 * The table keeps insertion order; the executor receives this gateway at construction.
 */
package gateways

import db.StorageExecutor
import org.json.JSONObject

/** In-memory raw_json table (id to JSON) and the executor that writes it. */
class StorageGateway {
    @JvmField
    val table = LinkedHashMap<String, JSONObject>()

    @JvmField
    val executor = StorageExecutor(this)
}
