/*
 * onValueChanged pushes a variable's value into the view. The ValueConsumer given to
 * setChangeListener receives the view's edits as Long values.
 */
package binding;

import app.tasks.ValueConsumer;

/**
 * Two-way binding between a variable and a view: the variable's changes come in through
 * onValueChanged, and the view's changes go out through the listener it is given.
 */
public interface ValueObserver {
    void onValueChanged(Object value);

    void setChangeListener(ValueConsumer listener);
}
