/*
 * Caches kotlinx's main dispatcher in a static field, read once when the class loads.
 */
package dispatch;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The main-thread coroutine dispatcher.
 */
public final class MainDispatcherHolder {

    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();

    private MainDispatcherHolder() {
    }
}
