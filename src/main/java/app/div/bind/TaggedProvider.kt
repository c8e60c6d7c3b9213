/*
 * Provides the holder's value at index kind; an index outside the list throws.
 */
package app.div.bind

import inject.ValueProvider

/** Provides the holder's value at index kind. */
class TaggedProvider(@JvmField val holder: TaggedHolder, @JvmField val kind: Int) : ValueProvider {
    override fun get(): Any? = holder.values[kind]
}
