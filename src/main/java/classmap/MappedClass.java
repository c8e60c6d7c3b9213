package classmap;

/**
 * A class as the platform maps it.
 */
public interface MappedClass {
}
