/*
 * Memoizing ValueProvider. The first get asks the delegate, stores the value and drops the
 * delegate, so later calls return the stored value without asking again.
 */
package providers

import inject.ValueProvider

/** Asks the delegate once and returns the same value afterwards. */
class CachingProvider private constructor(private var delegate: ValueProvider?) : ValueProvider {
    private var instance: Any? = null

    /**
     * Synchronized, so concurrent first calls ask the delegate only once. A null result is cached
     * too.
     */
    @Synchronized
    override fun get(): Any? {
        val provider = delegate
        if (provider != null) {
            instance = provider.get()
            delegate = null
        }
        return instance
    }

    /**
     * of returns an existing CachingProvider as it is, so a provider is never wrapped twice.
     * Anything that is not a ValueProvider throws ClassCastException.
     */
    companion object {
        @JvmStatic
        fun of(provider: Any): ValueProvider =
            provider as? CachingProvider ?: CachingProvider(provider as ValueProvider)
    }
}
