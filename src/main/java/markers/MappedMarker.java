package markers;

/**
 * Marks a type that stands for a collection.
 */
public interface MappedMarker {
}
