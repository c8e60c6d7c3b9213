package push;

import com.onesignal.internal.OneSignalImp;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's one push client, made on first use.
 */
public final class OneSignalHolder {

    public static final Lazy<Object> instance = LazyKt.lazy(OneSignalImp::new);

    private OneSignalHolder() {
    }
}
