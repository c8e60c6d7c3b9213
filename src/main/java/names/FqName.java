/*
 * Wraps one string, and equality, hashing and string form all use that string alone. Two FqName
 * objects with the same text therefore act as the same map key.
 */
package names;

/**
 * A dotted, fully qualified name, such as a package name.
 */
public final class FqName {
    private final String value;

    public FqName(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FqName && value.equals(((FqName) obj).value);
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
