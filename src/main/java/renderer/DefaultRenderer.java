/*
 * Holds one shared DefaultRenderer instance, created when the class loads.
 */
package renderer;

public final class DefaultRenderer {
    public static final DefaultRenderer INSTANCE = new DefaultRenderer();
}
