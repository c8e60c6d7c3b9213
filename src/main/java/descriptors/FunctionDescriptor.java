package descriptors;

/**
 * A function declaration.
 */
public interface FunctionDescriptor {
}
