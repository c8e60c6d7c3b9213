package templating;

/**
 * A layout template parsed from JSON.
 */
public interface Template {
}
