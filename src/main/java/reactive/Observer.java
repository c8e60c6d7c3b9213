package reactive;

/**
 * Receives a stream of values, then completion or an error, after a subscription.
 */
public interface Observer {
    void onComplete();

    void onError(Throwable error);

    void onNext(Object obj);

    void onSubscribe(streams.Subscription subscription);
}
