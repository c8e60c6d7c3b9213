/*
 * Meets the cancel callback with an empty body, whatever kind it was built with; kind is only
 * stored.
 */
package dialogs;

import listeners.CancelCallback;

/**
 * The OK of an information dialog (16: unauthorized access, 17: a plain message); the dialog is
 * already dismissed when onCancel() runs, and nothing else is left to do.
 */
public final class DialogClickListener implements CancelCallback {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCancel() {
    }
}
