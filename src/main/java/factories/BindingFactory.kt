/*
 * Each get call queries first, second and third afresh, in that order, and returns their values
 * after kind as a four-element list.
 */
package factories

import app.div.bind.TaggedProvider
import inject.ValueProvider

/** Builds the binding of the given kind from the three shared providers. */
class BindingFactory(
    @JvmField val first: ValueProvider,
    @JvmField val second: ValueProvider,
    @JvmField val third: TaggedProvider,
    @JvmField val kind: Int
) : ValueProvider {
    override fun get(): Any? = listOf(kind, first.get(), second.get(), third.get())
}
