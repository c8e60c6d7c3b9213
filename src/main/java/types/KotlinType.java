/*
 * Minimal contract: a type exposes only its constructor, which leads on to its supertypes.
 */
package types;

/**
 * The type of an annotation or a declaration.
 */
public interface KotlinType {
    TypeConstructor getConstructor();
}
