package actions;

/**
 * An action that a lifted Completable carries.
 */
public interface Action {
}
