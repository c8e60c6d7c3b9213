package listeners;

import android.view.View;

import settings.TextSizeSettings;

public final class RefreshClickListener implements View.OnClickListener {
    public final int index;
    public final TextSizeSettings userValues;

    public RefreshClickListener(TextSizeSettings textSizeSettings, int i) {
        this.index = i;
        this.userValues = textSizeSettings;
    }

    @Override
    public final void onClick(View view) {
        // Every index calls refresh(), so the index has no effect; refresh runs once per click.
        switch (this.index) {
            case 0:
                this.userValues.refresh();
                return;
            default:
                this.userValues.refresh();
                return;
        }
    }
}
