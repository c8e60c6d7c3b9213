/*
 * Wraps a raw value; evaluate passes it unchanged to the resolver's resolve method.
 */
package expressions

class Expression(@JvmField val raw: Any) {
    fun evaluate(resolver: ExpressionResolver): Any = resolver.resolve(raw)
}
