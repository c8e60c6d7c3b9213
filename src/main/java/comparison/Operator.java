package comparison;

/**
 * An operator of an expression; the comparison operators are its subclasses.
 */
public abstract class Operator {
}
