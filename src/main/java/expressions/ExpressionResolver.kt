/*
 * Maps raw expression values to results; only a whole string in the "@{…}" form consults the
 * variable map.
 */
package expressions

/** Resolves expressions: "@{name}" reads a variable, anything else is a constant. */
class ExpressionResolver(private val variables: Map<String, Any>) {
    fun resolve(raw: Any): Any {
        if (raw is String && raw.startsWith("@{") && raw.endsWith("}")) {
            // Example: "@{size}" reads the key "size".
            val name = raw.substring(2, raw.length - 1)
            return variables[name] ?: throw IllegalArgumentException("Undefined variable $name")
        }
        return raw
    }
}
