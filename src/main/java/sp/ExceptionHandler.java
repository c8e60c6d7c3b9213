package sp;

import java.lang.reflect.InvocationTargetException;

import qm.CoroutineContext;

/** Handles an exception that a coroutine of the context did not catch. */
public interface ExceptionHandler {
    void handleException(CoroutineContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException;
}
