package listeners;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final int index;
    public final CancelCallback userValues;

    public CancelClickListener(CancelCallback callback, int i) {
        this.index = i;
        this.userValues = callback;
    }

    @Override
    public final void onClick(View view) {
        // Every index takes the same path: dismiss() first, then onCancel(), so the callback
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
