package parameters;

/**
 * The value parameters of a function.
 */
public final class ValueParameters {
}
