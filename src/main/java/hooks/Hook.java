package hooks;

/**
 * A hook that a lifted Completable carries.
 */
public interface Hook {
}
