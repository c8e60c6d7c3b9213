package descriptors;

/**
 * Top of the chain of descriptor levels.
 */
public abstract class AbstractDescriptor {
}
