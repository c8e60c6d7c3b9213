/*
 * Singleton AccessModifier named "protected", with the public-API flag set. Its inherited
 * getOpposite returns itself.
 */
package pn;

import n.AccessModifier;

/** Plain protected visibility. */
public final class OppositeModifier extends AccessModifier {
    public static final OppositeModifier INSTANCE = new OppositeModifier();

    private OppositeModifier() {
        super("protected", true);
    }
}
