/*
 * Setter-style configuration for a renderer. Three setters take a value: the argument filter, the
 * annotation renderer, and the excluded annotation classes. The other eight take no arguments.
 */
package renderer;

import java.util.Set;

public interface RendererOptions {
    void setAnnotationArgumentsFilter(AnnotationArgumentsFilter annotationArgumentsFilter);

    void setAnnotationRenderer(ElementRenderer elementRenderer);

    void setExcludedAnnotationClasses(Set set);

    void setIncludeEmptyAnnotations();

    void setModifiers();

    void setReceiverAfterName();

    void setRenderCompanionObject();

    void setUnitReturnType();

    void setUseSourceNames();

    void setVerbose();

    void setWithDefinedIn();
}
