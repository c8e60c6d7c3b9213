/*
 * Empty abstract class extending AbstractSource; AbstractBinding builds on it.
 */
package descriptors;

public abstract class AbstractDeclaration extends AbstractSource {
}
