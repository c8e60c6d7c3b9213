/*
 * Declares a single callback that receives a set of event names, which may be null.
 */
package analytics

interface ConnectorHandle {
    fun registerEventNames(eventNames: HashSet<*>?)
}
