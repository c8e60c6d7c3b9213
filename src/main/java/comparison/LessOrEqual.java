package comparison;

/**
 * The "LessOrEqual" comparison operator.
 */
public final class LessOrEqual extends Operator {
}
