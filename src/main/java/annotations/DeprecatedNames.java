/*
 * Identifier constants for the argument names expression, imports, level, message and replaceWith.
 * Each is created once through Name.identifier when the class initializes.
 */
package annotations;

import names.Name;

public abstract class DeprecatedNames {
    public static final Name EXPRESSION = Name.identifier("expression");
    public static final Name IMPORTS = Name.identifier("imports");
    public static final Name LEVEL = Name.identifier("level");
    public static final Name MESSAGE = Name.identifier("message");
    public static final Name REPLACE_WITH = Name.identifier("replaceWith");
}
