/*
 * Declares two reporting calls: a result code with serializable data, and a call that takes no
 * arguments.
 */
package diagnostics;

import java.io.Serializable;

/**
 * Receives the result codes and diagnostics of a profile install.
 */
public interface InstallCallback {
    void logResult(int code, Serializable data);

    void logCompressed();
}
