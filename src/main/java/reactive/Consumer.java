package reactive;

/**
 * Receives single values passed in through accept.
 */
public interface Consumer {
    void accept(Object obj);
}
