/*
 * toString gives, for example, "Main{tag=null}" when no tag is set.
 */
package fragments

/** A fragment's record: its class name and tag. */
class FragmentRecord(@JvmField val className: String, @JvmField val tag: String?) {
    override fun toString(): String = "$className{tag=$tag}"
}
