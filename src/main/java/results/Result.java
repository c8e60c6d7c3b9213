package results;

/**
 * A result that an adapter passes on as it is.
 */
public interface Result {
}
