package app.tasks;

/**
 * A background fill.
 */
public abstract class ColorSpec {
}
