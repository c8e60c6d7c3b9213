/*
 * Implementations hold the opened resource between loadData and the matching cleanup call.
 */
package fetchers;

import java.io.IOException;

/**
 * Opens the data of one model (a stream or a file descriptor); cleanup() closes it.
 */
public interface DataFetcher {
    Object loadData() throws IOException;

    void cleanup();
}
