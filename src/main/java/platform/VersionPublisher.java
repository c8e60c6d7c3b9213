/*
 * Immutable pairing of a raw, untyped Set of versions with a VersionRegistry. It stores both and
 * does nothing else.
 */
package platform;

import java.util.Set;

/**
 * Publishes the versions of the libraries, with the shared registry.
 */
public final class VersionPublisher {
    public final Set versions;
    public final VersionRegistry registry;

    public VersionPublisher(Set versions, VersionRegistry registry) {
        this.versions = versions;
        this.registry = registry;
    }
}
