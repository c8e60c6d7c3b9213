package listeners;

import android.view.View;

public final class ConfirmCancelClickListener implements View.OnClickListener {
    public final int index;
    public final CancelCallback userValues;

    public ConfirmCancelClickListener(CancelCallback cancelCallback, int i) {
        this.index = i;
        this.userValues = cancelCallback;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call dismiss() before onCancel(), so whatever the index, the callback
        // always runs second.
        switch (this.index) {
            case 0:
                androidx.appcompat.app.a_2.e.dismiss();
                this.userValues.onCancel();
                return;
            default:
                androidx.appcompat.app.a_2.e.dismiss();
                this.userValues.onCancel();
                return;
        }
    }
}
