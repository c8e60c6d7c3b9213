/*
 * Empty abstract layer between AbstractDeclaration and its subclass AbstractPipeline.
 */
package descriptors;

public abstract class AbstractBinding extends AbstractDeclaration {
}
