/*
 * Defines a one-method contract for code that acts on an Observer.
 */
package app.events;

import reactive.Observer;

public interface EventHandler {
    void handle (Observer observer);
}
