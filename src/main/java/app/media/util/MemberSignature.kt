/*
 * Holds one member signature string; as a data class, it compares and hashes by that string.
 */
package app.media.util

data class MemberSignature(val signature: String)
