/*
 * Declares access to a configuration object and to its error listener.
 */
package callbacks;

public interface ResultProvider {

    config.Config getConfig();
    ErrorListener getListener();
}
