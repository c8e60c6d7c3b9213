/*
 * Base for flowable sources; subscribe runs the subclass's subscribeActual and converts its
 * failures.
 */
package reactive;

import errors.ErrorReporter;
import app.utils.AppUtils;

public abstract class Flowable {
    public abstract void subscribeActual(Subscriber subscriber);

    public final void subscribe(Subscriber subscriber) {
        try {
            subscribeActual(subscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            AppUtils.throwIfFatal(t);
            ErrorReporter.report(t);
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            nullPointerException.initCause(t);
            throw nullPointerException;
        }
    }
}
