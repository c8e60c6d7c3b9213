package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Starting coroutines from the Dailymotion player screen.
 */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /**
     * CoroutineScope adds a new Job to the context when the context has none, so the scope can be
     * cancelled as a unit.
     */
    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * Launches block in scope; a null context adds nothing to the scope's, and start 0 starts it
     * at once (the mask only tells which arguments were left to their defaults).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask) {
        // A nonzero start indexes CoroutineStart.values() directly, so 1 is LAZY, 2 ATOMIC and 3
        // UNDISPATCHED. A value outside 0..3 throws ArrayIndexOutOfBoundsException.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                start == 0 ? CoroutineStart.DEFAULT : CoroutineStart.values()[start], block);
    }
}
