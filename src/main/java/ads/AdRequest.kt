package ads

/** A preload request; key names the slot of the loaded ad in the cache. */
class AdRequest(@JvmField val key: Any?)
