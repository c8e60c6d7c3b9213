/*
 * Empty abstract class extending AbstractBinding, adding no members of its own.
 */
package descriptors;

public abstract class AbstractPipeline extends AbstractBinding {
}
