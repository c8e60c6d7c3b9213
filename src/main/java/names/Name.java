/*
 * Wraps an undotted name string. The constructor is private, so identifier is the only way to
 * create one. Equality and hash use the string, so two identifier calls with the same text give
 * equal, interchangeable keys.
 */
package names;

/**
 * A simple (undotted) name, such as a class name or an argument name.
 */
public final class Name {
    private final String value;

    private Name(String value) {
        this.value = value;
    }

    public static Name identifier(String value) {
        return new Name(value);
    }

    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Name && value.equals(((Name) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
