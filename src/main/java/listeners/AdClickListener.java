package listeners;

import android.view.View;

import com.adcolony.sdk.e3_2;

public final class AdClickListener implements View.OnClickListener {
    public final int index;
    public final e3_2 userValues;

    public AdClickListener(e3_2 target, int i) {
        this.index = i;
        this.userValues = target;
    }

    @Override
    public final void onClick(View view) {
        // Both branches are identical, so any index produces the same single call per click.
        switch (this.index) {
            case 0:
                this.userValues.C();
                return;
            default:
                this.userValues.C();
                return;
        }
    }
}
