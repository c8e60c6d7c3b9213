package analytics

import java.util.concurrent.ConcurrentHashMap

/** Analytics connector listeners by origin name (e.g. "fiam"). */
class ConnectorRegistry {
    @JvmField
    val listeners: MutableMap<String, Any?> = ConcurrentHashMap()
}
