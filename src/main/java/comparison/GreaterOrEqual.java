package comparison;

/**
 * The "GreaterOrEqual" comparison operator.
 */
public final class GreaterOrEqual extends Operator {
}
