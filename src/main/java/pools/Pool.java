package pools;

/**
 * A pool that jobs go back to once done.
 */
public interface Pool {
}
