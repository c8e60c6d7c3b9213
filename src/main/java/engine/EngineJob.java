/*
 * Gathers what a loading job depends on into final fields that its single constructor fixes, so a
 * job keeps the same executors, listeners and pool for its whole life. It has no behavior of its
 * own.
 */
package engine;

import executors.TaskExecutor;
import pools.Pool;

/**
 * A loading job with its four executors, its listeners and the pool it returns to.
 */
public final class EngineJob {
    /**
     * One shared plain object with no state.
     */
    public static final Object defaultFactory = new Object();

    public final TaskExecutor diskCacheExecutor;
    public final TaskExecutor sourceExecutor;
    public final TaskExecutor sourceUnlimitedExecutor;
    public final TaskExecutor animationExecutor;
    public final EngineJobListener jobListener;
    public final EngineJobListener resourceListener;
    public final Pool pool;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public EngineJob(TaskExecutor diskCacheExecutor, TaskExecutor sourceExecutor, TaskExecutor sourceUnlimitedExecutor,
            TaskExecutor animationExecutor, EngineJobListener jobListener, EngineJobListener resourceListener, Pool pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.jobListener = jobListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
