/*
 * Declares the single release call shared by resources and subscriptions.
 */
package disposables;

/**
 * A resource or a subscription that can be let go.
 */
public interface Disposable {
    void dispose();
}
