/*
 * Declares a single create method that produces an object on demand.
 */
package factories;

public interface ListFactory {
    Object create();
}
