package core;

/**
 * A source made by a sources.SourceFactory.
 */
public interface Source {
}
