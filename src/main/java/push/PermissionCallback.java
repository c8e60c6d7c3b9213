/*
 * Continuation handed to the permission request. It carries an empty coroutine context, and
 * resumeWith receives the wrapped result, a failure included. It writes that result to the debug
 * log and takes no other action.
 */
package push;

import android.util.Log;

import androidx.annotation.NonNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Hears the answer to the notification-permission request; the answer is only logged.
 */
public final class PermissionCallback implements Continuation<Boolean> {

    @NonNull
    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(@NonNull Object result) {
        Log.d("OneSignal", "notification permission: " + result);
    }
}
