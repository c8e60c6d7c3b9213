/*
 * Keeps a main float and an optional secondary Float. Each setter skips an unchanged value unless
 * forced, then stores it, invalidates the view and notifies every listener.
 */
package widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A slider with a main thumb and an optional secondary thumb. Listeners hear each change of a
 * thumb's value.
 */
public class SliderView extends View {
    public interface ChangedListener {
        void onThumbValueChanged(float value);

        void onThumbSecondaryValueChanged(Float value);
    }

    public final List<ChangedListener> changeListeners = new ArrayList<>();
    public float value;
    /**
     * Boxed so it can be null; the secondary setter compares with Objects.equals, so null matches
     * null.
     */
    public Float secondaryValue;

    public SliderView(Context context) {
        super(context);
    }

    /**
     * Sets the main thumb; forced notifies the listeners even when the value is unchanged.
     */
    public void setValue(float value, boolean animated, boolean forced) {
        // Comparing floats with == means NaN never matches itself and always notifies, while 0.0f
        // and -0.0f match.
        if (!forced && this.value == value) {
            return;
        }
        this.value = value;
        invalidate();
        // Iterates a copy, so listeners may add or remove listeners mid-callback without a
        // ConcurrentModificationException.
        for (ChangedListener listener : new ArrayList<>(this.changeListeners)) {
            listener.onThumbValueChanged(value);
        }
    }

    public void setSecondaryValue(Float value, boolean animated, boolean forced) {
        if (!forced && Objects.equals(this.secondaryValue, value)) {
            return;
        }
        this.secondaryValue = value;
        invalidate();
        for (ChangedListener listener : new ArrayList<>(this.changeListeners)) {
            listener.onThumbSecondaryValueChanged(value);
        }
    }
}
