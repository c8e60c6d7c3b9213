package sorting

/** Orders map entries by their keys. */
class EntryComparator : Comparator<Map.Entry<Comparable<Any>, Any?>> {
    override fun compare(a: Map.Entry<Comparable<Any>, Any?>, b: Map.Entry<Comparable<Any>, Any?>): Int =
        a.key.compareTo(b.key)
}
