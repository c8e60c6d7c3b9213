package platform;

/**
 * A library name and version, as the container holds them.
 */
public final class VersionEntry {
}
