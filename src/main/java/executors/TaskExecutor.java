package executors;

import java.util.concurrent.Executor;

/**
 * An executor that loading jobs run on.
 */
public interface TaskExecutor extends Executor {
}
