package reactive;

/**
 * Receives exactly one success value or an error after subscription.
 */
public interface SingleObserver {
    void onError(Throwable error);

    void onSubscribe(disposables.Disposable disposable);

    void onSuccess(Object obj);
}
