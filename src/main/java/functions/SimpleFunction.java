package functions;

import descriptors.FunctionDescriptor;

/**
 * A plain (non-property) function.
 */
public interface SimpleFunction extends FunctionDescriptor {
}
