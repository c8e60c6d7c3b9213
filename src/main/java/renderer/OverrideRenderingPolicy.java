/*
 * Three options for rendering overrides: override, open, or open override.
 */
package renderer;

public enum OverrideRenderingPolicy {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;
}
