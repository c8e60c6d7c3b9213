package display

/** A preload in flight: the cache to fill, the request whose key names the slot, and the ad. */
class PendingAd(@JvmField val cache: Any?, @JvmField val request: Any?, @JvmField val ad: Any?)
