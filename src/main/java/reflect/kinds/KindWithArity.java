/*
 * An immutable pair of a FunctionKind and an arity, with equality, hash and text built from both
 * fields.
 */
package reflect.kinds;

public final class KindWithArity {
    public final FunctionKind kind;
    public final int arity;

    public KindWithArity(FunctionKind kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KindWithArity)) {
            return false;
        }
        KindWithArity that = (KindWithArity)other;
        // Enum constants are single instances, so comparing references is enough for the kind.
        if(this.kind != that.kind) {
            return false;
        }
        return this.arity == that.arity;
    }

    public final int hashCode() {
        // Mixes the kind's hash with the arity using the multiplier 31; equal pairs have equal
        // kind and arity, so they hash alike.
        return this.kind.hashCode() * 0x1F + this.arity;
    }

    public final String toString() {
        StringBuilder stringBuilder0 = new StringBuilder("KindWithArity(kind=");
        stringBuilder0.append(this.kind);
        stringBuilder0.append(", arity=");
        return com.ironsource.adapters.ironsource.MiscHelpers.appendNumberAndClose(stringBuilder0, this.arity, ')');
    }
}
