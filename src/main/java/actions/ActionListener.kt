/*
 * One query that says whether the listener's feature is supported.
 */
package actions

interface ActionListener {
    fun isSupported(): Boolean
}
