/*
 * One callback, with no arguments, for when an ad finishes loading.
 */
package ads

interface AdLoadListener {
    fun onAdLoaded()
}
