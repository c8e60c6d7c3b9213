package config;

/**
 * The configuration that a ResultProvider supplies.
 */
public interface Config {
}
