package reflect.kinds;

public final class KindWithArity {
    public final FunctionKind kind;
    public final int arity;

    public KindWithArity(FunctionKind functionKind, int i2) {
        this.kind = functionKind;
        this.arity = i2;
    }

    /**
     * Kinds are enum constants, so a reference comparison is enough. Equality needs both kind and
     * arity to match.
     */
    public final boolean equals(Object obj0) {
        if (this == obj0) {
            return true;
        }
        if (!(obj0 instanceof KindWithArity)) {
            return false;
        }
        KindWithArity kindWithArity0 = (KindWithArity)obj0;
        if(this.kind != kindWithArity0.kind) {
            return false;
        }
        return this.arity == kindWithArity0.arity;
    }

    public final int hashCode() {
        // Computed as 31 * kind hash + arity, which stays consistent with equals.
        return this.kind.hashCode() * 0x1F + this.arity;
    }

    public final String toString() {
        StringBuilder stringBuilder0 = new StringBuilder("KindWithArity(kind=");
        stringBuilder0.append(this.kind);
        stringBuilder0.append(", arity=");
        return com.ironsource.adapters.ironsource.a_2.l(stringBuilder0, this.arity, ')');
    }
}
