package completion;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import playcore.PlayCoreService;

/**
 * Kind 22: a finished review request leaves the service's waiting list.
 */
public final class TaskCompleteListener implements OnCompleteListener<Object> {

    public final int kind;
    public final PlayCoreService service;
    public final TaskCompletionSource<?> source;

    public TaskCompleteListener(int kind, PlayCoreService service, TaskCompletionSource<?> source) {
        this.kind = kind;
        this.service = service;
        this.source = source;
    }

    @Override
    public void onComplete(Task<Object> task) {
        synchronized (service.lock) {
            service.pendingTasks.remove(source);
        }
    }
}
