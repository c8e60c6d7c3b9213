/*
 * Seven public, untyped slots with no behaviour; whoever builds the holder assigns them directly.
 */
package androidx.appcompat.widget;

/**
 * The app's own holder of seven shared parts (providers, executors, listeners, a pool), filled
 * by whoever builds it.
 */
public final class SharedParts {
    public Object b;
    public Object c;
    public Object d;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
}
