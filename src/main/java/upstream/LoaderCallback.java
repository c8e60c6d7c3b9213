/*
 * onLoadError returns a LoadErrorAction whose retry flag asks for another attempt; errorCount and
 * the two times can inform that choice.
 */
package upstream;

import java.io.IOException;

/**
 * Told when a load completes, is canceled or fails.
 */
public interface LoaderCallback {
    void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs);

    void onLoadCanceled(Loadable loadable, long elapsedMs, long durationMs, boolean released);

    LoadErrorAction onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException error, int errorCount);
}
