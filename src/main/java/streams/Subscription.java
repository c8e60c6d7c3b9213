package streams;

/**
 * The link between a source and an Observer.
 */
public interface Subscription {
}
