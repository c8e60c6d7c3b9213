/*
 * Base for completable sources, where subclasses implement subscribeActual and callers go through
 * subscribe. lift, test and toObservable wrap this source in an operator, a test observer or an
 * observable.
 */
package reactive;

import errors.ErrorReporter;
import app.utils.AppUtils;

public abstract class Completable {

    public abstract void subscribeActual(CompletableObserver completableObserver);

    public final operators.CompletableLift lift(actions.Action action) {
        return new operators.CompletableLift(this, functions.Functions.DEFAULT_HOOK, action);
    }

    public final disposables.DisposableObserver test() {
        // The test observer is subscribed before it is returned, so it has already seen any
        // synchronous completion or error.
        disposables.DisposableObserver observer = new disposables.DisposableObserver(2);
        subscribe(observer);
        return observer;
    }

    /**
     * A NullPointerException passes through unchanged. Any other throwable is first checked by
     * throwIfFatal, then reported to ErrorReporter, then rethrown as the cause of a new
     * NullPointerException.
     */
    public final void subscribe(CompletableObserver completableObserver) {
        try {
            subscribeActual(completableObserver);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            AppUtils.throwIfFatal(t);
            ErrorReporter.report(t);
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            nullPointerException.initCause(t);
            throw nullPointerException;
        }
    }

    public final Observable toObservable() {
        return new converters.CompletableToObservable(this, 1);
    }
}
