/*
 * Keys and values must be non-null, because ConcurrentHashMap rejects null.
 */
package adcache

import java.util.concurrent.ConcurrentHashMap

/** Preloaded ads by request key, filled when a load completes. */
class AdCache {
    @JvmField
    val ads = ConcurrentHashMap<Any?, Any?>()
}
