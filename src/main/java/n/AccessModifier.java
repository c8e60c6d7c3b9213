/*
 * Base for visibility objects that carry a name and a public-API flag. getOpposite returns the
 * modifier itself unless a subclass overrides it. toString goes through getDisplayName, so
 * overriding that one method changes both.
 */
package n;

/** A declaration visibility: its name, whether it is public API, and how it reads in declarations. */
public abstract class AccessModifier {
    public final String name;
    public final boolean isPublicAPI;

    protected AccessModifier(String name, boolean isPublicAPI) {
        this.name = name;
        this.isPublicAPI = isPublicAPI;
    }

    public String getDisplayName() {
        return name;
    }

    /** The plain visibility this one stands for. */
    public AccessModifier getOpposite() {
        return this;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
