package app.div.bind

/** Module of the display component: the values its providers hand out, by index. */
class TaggedHolder(@JvmField val values: List<Any?>)
