package upstream;

/**
 * A unit of loading work handed to a loader.
 */
public interface Loadable {
}
