/*
 * Immutable wrapper; the string is stored as given, with no parsing or validation.
 */
package values;

/**
 * A url value of an expression.
 */
public final class UrlValue {
    public final String value;

    public UrlValue(String value) {
        this.value = value;
    }
}
