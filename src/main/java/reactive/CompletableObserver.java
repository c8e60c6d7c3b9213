package reactive;

/**
 * Receives completion, an error or the subscription handle from a completable source.
 */
public interface CompletableObserver {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(disposables.Disposable disposable);
}
