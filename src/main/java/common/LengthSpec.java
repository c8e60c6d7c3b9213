package common;

/**
 * A length of a drawn shape (a radius), in one of its units.
 */
public abstract class LengthSpec {
}
