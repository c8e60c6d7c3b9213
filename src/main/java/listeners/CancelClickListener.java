/*
 * Click handler that dismisses the shared AppDialogs.currentDialog and then calls the callback's
 * onCancel. Both switch branches are identical, so the index does not change the result.
 */
package listeners;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final int index;
    public final CancelCallback callback;

    public CancelClickListener(CancelCallback callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // Dismissal comes first, so onCancel runs after the dialog has been closed.
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                this.callback.onCancel();
                return;
            default:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                this.callback.onCancel();
                return;
        }
    }
}
