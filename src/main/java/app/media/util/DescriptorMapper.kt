/*
 * Turns a name longer than one character into an object-type descriptor, such as
 * "java/lang/String" into "Ljava/lang/String;", and leaves one-character names such as "I"
 * unchanged.
 */
package app.media.util

object DescriptorMapper : (String) -> String {
    override fun invoke(it: String): String = if (it.length > 1) "L$it;" else it
}
