/*
 * Empty abstract class linking AbstractDescriptor to AbstractDeclaration, with no members.
 */
package descriptors;

public abstract class AbstractSource extends AbstractDescriptor {
}
