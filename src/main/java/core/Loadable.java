/*
 * Declares the two calls a loader needs: run the load, and ask it to stop.
 */
package core;

import java.io.IOException;

/**
 * A job that loads once, on a loader thread, and can be told to stop.
 */
public interface Loadable {
    void load() throws IOException;

    void cancel();
}
