package playcore;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connection to the Play Store's in-app review service: the requests waiting for it, how many
 * callers use it, and the thread its work runs on.
 */
public final class PlayCoreService {

    public final Context context;
    public final Object lock = new Object();
    public final Set<TaskCompletionSource<?>> pendingTasks = new HashSet<>();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final PlayCoreLogger logger;
    private Handler handler;

    public PlayCoreService(Context context, PlayCoreLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    public Handler getHandler() {
        synchronized (lock) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("PlayCore");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }
}
