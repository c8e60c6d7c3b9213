// Stand-in for the vendor UI library androidx.nemosofts: ToggleView, a bottom-bar label that keeps its active state and badge text.
// Its activated state shows the active tab (a colour state list in the layout); android:checked="true" starts it active.
package androidx.nemosofts.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ToggleView extends AppCompatTextView {

    private boolean active;
    @Nullable
    private String badgeText;

    public ToggleView(Context context) {
        super(context);
    }

    public ToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false)) {
            activate();
        }
    }

    public ToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
        setActivated(true);
    }

    public void deactivate() {
        active = false;
        setActivated(false);
    }

    @Nullable
    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(@Nullable String text) {
        badgeText = text;
    }
}
