package descriptors;

/**
 * Describes a class.
 */
public interface ClassDescriptor {
}
