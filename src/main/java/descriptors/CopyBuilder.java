/*
 * Each call returns a builder, so settings accumulate along a chain until build produces a
 * FunctionDescriptor. The interface requires no call before build. The with*() calls that take no
 * argument leave what they set to the implementation.
 */
package descriptors;

import java.util.List;

import annotations.Annotations;
import names.Name;
import parameters.ValueParameters;
import types.KotlinType;

/**
 * Builds a changed copy of a function: each with*() sets one part and returns the builder.
 */
public interface CopyBuilder {
    CopyBuilder self();

    CopyBuilder withValueParameters(ValueParameters parameters);

    CopyBuilder withType(KotlinType type);

    CopyBuilder withContext();

    CopyBuilder withSourceElement();

    CopyBuilder withEmptyAnnotations();

    CopyBuilder withParameters();

    CopyBuilder withOwner(ClassDescriptor owner);

    CopyBuilder withReceiver();

    CopyBuilder withName(Name name);

    /**
     * A plain int whose values the implementation defines, as with modality below.
     */
    CopyBuilder withKind(int kind);

    CopyBuilder withDefaults();

    CopyBuilder withVisibility(Visibility visibility);

    CopyBuilder withModality(int modality);

    CopyBuilder withSupertypes(List<?> supertypes);

    CopyBuilder withAnnotations(Annotations annotations);

    FunctionDescriptor build();
}
