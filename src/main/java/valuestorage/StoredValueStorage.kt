/*
 * Both fields are exposed to Java directly, and the map keeps its keys in insertion order.
 */
package valuestorage

import divstorage.StorageComponent
import rawjson.RawJsonEntry

/** Stored values: the raw JSON entries cached in memory, and the database they are written to. */
class StoredValueStorage(@JvmField val database: StorageComponent) {
    @JvmField
    val rawJsons: MutableMap<String, RawJsonEntry> = LinkedHashMap()

    companion object {
        // StorageExceptions pass through unchanged; any other error is wrapped with its own
        // message and kept as the cause, in the same order.
        @JvmStatic
        fun collectErrors(errors: List<Exception>): Collection<StorageException> =
            errors.map { it as? StorageException ?: StorageException(it.message, it) }
    }
}
