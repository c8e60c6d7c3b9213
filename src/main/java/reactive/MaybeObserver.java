package reactive;

/**
 * Receives one success value, completion without a value, or an error.
 */
public interface MaybeObserver {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(disposables.Disposable disposable);

    void onSuccess(Object obj);
}
