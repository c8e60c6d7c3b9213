package renderer;

/**
 * What an element renderer renders with.
 */
public interface RenderContext {
}
