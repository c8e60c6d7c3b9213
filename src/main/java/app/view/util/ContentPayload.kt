/*
 * Wraps a platform content object; toString shows the wrapper's info inside ContentPayload{...}.
 */
package app.view.util

import holders.Wrapper

/** Content (clip, source, flags, link and extras) handed to a receiver, held in its platform wrapper. */
class ContentPayload(@JvmField val wrapper: Wrapper) {
    override fun toString(): String = "ContentPayload{${wrapper.info}}"
}
