/*
 * Exception with nullable message and cause; StoredValueStorage.collectErrors wraps other errors
 * in it.
 */
package valuestorage

class StorageException(message: String?, cause: Throwable?) : Exception(message, cause)
