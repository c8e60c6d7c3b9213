/*
 * Forwards an uncaught coroutine exception to the thread's uncaught-exception pre-handler, but
 * only on API levels O up to, and not including, P. It finds the static
 * Thread.getUncaughtExceptionPreHandler by reflection once and caches the result. It is keyed
 * under ExceptionHandlerKey, and on other API levels it does nothing.
 */
package app.errors;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import qm.AbstractContextElement;
import qm.CoroutineContext;

import sp.ExceptionHandler;
import sp.ExceptionHandlerKey;

public final class PreHandlerExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    // Holds "this" until the reflective lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(ExceptionHandlerKey.INSTANCE);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (Build.VERSION_CODES.O <= sdkVersion && sdkVersion < Build.VERSION_CODES.P) {
            Object cached = _preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            Method method;
            // The sentinel this means the lookup has not run yet. A cached null means it ran and
            // found nothing, so it is not retried.
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    // The method is invoked with a null receiver, so a non-public or non-static
                    // method is treated as absent.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }
                _preHandler = method;
            }
            Object result;
            if (method != null) {
                result = method.invoke(null, null);
            } else {
                result = null;
            }
            // instanceof also rejects null, so a missing method or a null pre-handler leaves
            // handler null and nothing is called.
            if (result instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) result;
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
