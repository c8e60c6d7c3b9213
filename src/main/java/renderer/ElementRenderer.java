/*
 * Turns an element into a string, given a rendering context.
 */
package renderer;

import elements.Element;

public interface ElementRenderer {
    String render(Element element, RenderContext renderContext);
}
