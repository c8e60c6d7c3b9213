package reactive;

/**
 * A source of values for an Observer.
 */
public abstract class Observable {
}
