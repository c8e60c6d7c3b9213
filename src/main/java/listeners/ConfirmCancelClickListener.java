/*
 * Behaves like CancelClickListener: for any index, it dismisses AppDialogs.currentDialog and then
 * notifies the CancelCallback.
 */
package listeners;

import android.view.View;

public final class ConfirmCancelClickListener implements View.OnClickListener {
    public final int index;
    public final CancelCallback callback;

    public ConfirmCancelClickListener(CancelCallback callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // If currentDialog is null, a NullPointerException is thrown here and onCancel is
                // never reached.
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
