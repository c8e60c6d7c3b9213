package reactive;

/**
 * Receives values, then completion or an error, after a disposable subscription.
 */
public interface Subscriber {
    void onComplete();

    void onError(Throwable error);

    void onNext(Object obj);

    void onSubscribe(disposables.Disposable disposable);
}
