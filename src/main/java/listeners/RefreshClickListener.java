/*
 * Click handler that calls refresh on the held TextSizeSettings. The index is stored, but both
 * switch branches are the same, so every index refreshes.
 */
package listeners;

import android.view.View;

import settings.TextSizeSettings;

public final class RefreshClickListener implements View.OnClickListener {
    public final int index;
    public final TextSizeSettings settings;

    public RefreshClickListener(TextSizeSettings settings, int index) {
        this.index = index;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.settings.refresh();
                return;
            default:
                this.settings.refresh();
                return;
        }
    }
}
