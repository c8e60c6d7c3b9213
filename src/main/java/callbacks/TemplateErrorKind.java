/*
 * Enumerates six template failure categories, from a missing template to a failed dependency.
 */
package callbacks;

public enum TemplateErrorKind {
    MISSING_TEMPLATE,
    MISSING_VALUE,
    MISSING_VARIABLE,
    TYPE_MISMATCH,
    INVALID_VALUE,
    DEPENDENCY_FAILED;

}
