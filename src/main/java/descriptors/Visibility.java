/*
 * Wraps a visibility name in an immutable object; since equals is not overridden, two instances
 * with the same name are not equal.
 */
package descriptors;

/**
 * The visibility of a declaration, by name ("public", "private", ...).
 */
public final class Visibility {
    public final String name;

    public Visibility(String name) {
        this.name = name;
    }
}
