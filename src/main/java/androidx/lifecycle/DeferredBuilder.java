/*
 * A Function0 for lazy() that switches on kind; only kind 19 builds anything.
 */
package androidx.lifecycle;

import divstorage.StorageComponent;

import kotlin.jvm.functions.Function0;

import valuestorage.StoredValueStorage;

/**
 * The app's own deferred builder, read through lazy(): kind 19 builds the stored-value storage of
 * its storage component.
 */
public final class DeferredBuilder implements Function0<Object> {

    public final Object owner;
    public final int kind;

    public DeferredBuilder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Each call builds a new storage from owner, which must be a StorageComponent; any other
        // kind throws.
        if (kind == 19) {
            return new StoredValueStorage((StorageComponent) owner);
        }
        throw new IllegalStateException("Unknown kind " + kind);
    }
}
