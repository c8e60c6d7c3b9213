/*
 * Holds one lazily built OneSignalImp. LazyKt.lazy is synchronized by default, so the constructor
 * runs once, on the first access through either field.
 */
package push;

import com.onesignal.internal.OneSignalImp;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's one push client, made on first use.
 */
public final class OneSignalHolder {

    public static final Lazy<Object> instance = LazyKt.lazy(OneSignalImp::new);

    /** The same holder, under the name that the Kotlin callers read. */
    public static final Lazy<Object> lazyInstance = instance;

    private OneSignalHolder() {
    }
}
