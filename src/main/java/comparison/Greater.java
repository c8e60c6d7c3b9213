package comparison;

/**
 * The "Greater" comparison operator.
 */
public final class Greater extends Operator {
}
