package registry;

/**
 * A role registered by the hub; it adds no methods of its own.
 */
public interface Registry {
}
