package sources

/** Delivers its data to a target. */
interface DataSource {
    fun load(target: Any?)
}
