/*
 * Click handler that calls sendReport on the held ReportDialog. The index is stored, but both
 * switch branches are the same, so every index sends the report.
 */
package listeners;

import android.view.View;

import com.adcolony.sdk.ReportDialog;

public final class AdClickListener implements View.OnClickListener {
    public final int index;
    public final ReportDialog userValues;

    public AdClickListener(ReportDialog target, int i) {
        this.index = i;
        this.userValues = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.userValues.sendReport();
                return;
            default:
                this.userValues.sendReport();
                return;
        }
    }
}
