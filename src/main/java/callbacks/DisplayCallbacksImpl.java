/*
 * Forwards only the first dismissal to the consumer given at construction; the dismissed flag
 * turns every later call into a no-op, whatever its type.
 */
package callbacks;

import java.util.function.Consumer;

import inapp.DismissType;

/** Callbacks of a shown in-app message: a dismissal is passed on to the listener once. */
public class DisplayCallbacksImpl {
    private final Consumer<DismissType> onDismissed;
    private boolean dismissed;

    public DisplayCallbacksImpl(Consumer<DismissType> onDismissed) {
        this.onDismissed = onDismissed;
    }

    public void messageDismissed(DismissType dismissType) {
        if (!dismissed) {
            dismissed = true;
            onDismissed.accept(dismissType);
        }
    }
}
