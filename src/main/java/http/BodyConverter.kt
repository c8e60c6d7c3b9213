/*
 * Converts a nullable input object into a nullable output value.
 */
package http

interface BodyConverter {
    fun convert(o: Any?): Any?
}
