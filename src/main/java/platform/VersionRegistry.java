/*
 * Registry with a fixed kind. The static instance field is mutable and starts null.
 */
package platform;

/**
 * The shared registry of library versions.
 */
public final class VersionRegistry {
    public static VersionRegistry instance;

    public final int kind;

    public VersionRegistry(int kind) {
        this.kind = kind;
    }
}
