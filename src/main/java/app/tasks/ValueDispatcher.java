package app.tasks;

public final class ValueDispatcher {
    public final ValueConsumer callback;
    public final int mode;

    public ValueDispatcher(VariableBinder binder, ui.HostView hostView, widget.SliderView slider, ValueConsumer callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    private final void setFloat(Float value) {
    }

    private final void setPrimitive(float value) {
    }

    /**
     * Only mode 0 forwards anything. The value goes to the callback as a Long, and a null value is
     * sent as 0.
     */
    public final void dispatch(Float value) {
        switch (this.mode) {
            case 0: {
                Long rounded = value != null ? common.MathUtils.roundToLong(value.floatValue()) : 0L;
                this.callback.invoke(rounded);
                return;
            }
            default:
                return;
        }
    }
}
