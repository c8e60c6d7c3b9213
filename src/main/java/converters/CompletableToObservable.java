/*
 * Keeps the wrapped Completable and a kind number in final fields that the constructor sets once.
 */
package converters;

import reactive.Completable;
import reactive.Observable;

/**
 * A Completable seen as an Observable.
 */
public final class CompletableToObservable extends Observable {
    public final Completable source;
    public final int kind;

    public CompletableToObservable(Completable source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
