/*
 * Base for single-value sources; subscribe runs subscribeActual and converts non-fatal failures
 * other than NullPointerException into NullPointerException.
 */
package reactive;

import app.utils.AppUtils;

public abstract class Single {
    public abstract void subscribeActual(SingleObserver singleObserver);

    public final void subscribe(SingleObserver singleObserver) {
        try {
            subscribeActual(singleObserver);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            // Unlike Completable and Flowable, this path does not report the failure to
            // ErrorReporter before wrapping it.
            AppUtils.throwIfFatal(t);
            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
            nullPointerException.initCause(t);
            throw nullPointerException;
        }
    }
}
