/*
 * Declares the PROTECTED_STATIC singleton, built with the name "protected_static" and the static
 * flag set. It displays as "protected" followed by an inline comment, and its opposite is
 * OppositeModifier.INSTANCE.
 */
package app.access;

import pn.OppositeModifier;

import n.AccessModifier;

public final class ProtectedStaticModifier extends AccessModifier {
    public static final ProtectedStaticModifier PROTECTED_STATIC = new ProtectedStaticModifier("protected_static", true);

    @Override
    public final String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public final AccessModifier getOpposite() {
        return OppositeModifier.INSTANCE;
    }

    public ProtectedStaticModifier(String name, boolean isStatic) {
        super(name, isStatic);
    }
}
