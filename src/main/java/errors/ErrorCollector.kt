/*
 * Appends each reported error, keeping order and duplicates, to a public list that callers read
 * directly.
 */
package errors

import valuestorage.StorageException

/** Collects the storage errors reported to it. */
class ErrorCollector {
    @JvmField
    val errors = ArrayList<StorageException>()

    fun logError(e: StorageException) {
        errors.add(e)
    }
}
