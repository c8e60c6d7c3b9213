package app.tasks;

public final class ValueDispatcher implements widget.SliderView.ChangedListener {
    public final ValueConsumer callback;
    public final int mode;

    public ValueDispatcher(VariableBinder binder, ui.HostView hostView, widget.SliderView slider, ValueConsumer callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    // The secondary thumb moved: forwarded in mode 0.
    @Override
    public final void onThumbSecondaryValueChanged(Float value) {
        dispatch(value);
    }

    // The main thumb moved: forwarded in every mode but 0.
    @Override
    public final void onThumbValueChanged(float value) {
        if (this.mode != 0) {
            this.callback.invoke(kotlin.math.MathKt.roundToLong(value));
        }
    }

    /**
     * Mode 0 forwards the secondary thumb's value. The value goes to the callback as a Long, and a
     * null value is sent as 0.
     */
    public final void dispatch(Float value) {
        switch (this.mode) {
            case 0: {
                Long rounded = value != null ? kotlin.math.MathKt.roundToLong(value.floatValue()) : 0L;
                this.callback.invoke(rounded);
                return;
            }
            default:
                return;
        }
    }
}
