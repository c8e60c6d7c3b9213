package comparison;

/**
 * The "Less" comparison operator.
 */
public final class Less extends Operator {
}
