/*
 * Binds a Long variable to one value of a slider view: kind 0 drives the secondary thumb, and any
 * other kind drives the main thumb. Incoming values are pushed into the slider. setChangeListener
 * registers a ValueDispatcher with the matching mode, so slider moves flow back out as Long
 * values.
 */
package app.tasks;

public final class ValueCallback
implements binding.ValueObserver {
    public final VariableBinder source;
    public final widget.SliderView target;
    public final ui.HostView context;
    public final int kind;

    public ValueCallback(widget.SliderView target, VariableBinder source, ui.HostView context, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.context = context;
    }

    @Override
    public final void onValueChanged(Object value) {
        switch (this.kind) {
            case 0: {
                Long longValue = (Long) value;
                // A null value clears the secondary thumb by passing null, whereas the main thumb
                // below gets 0 instead. For example, 7L becomes 7.0f.
                Float secondaryValue = longValue != null ? Float.valueOf(longValue.longValue()) : null;
                this.target.setSecondaryValue(secondaryValue, false, true);
                return;
            }
            default: {
                Long longValue = (Long) value;
                float primaryValue = longValue != null ? longValue.longValue() : 0.0F;
                this.target.setValue(primaryValue, false, true);
                return;
            }
        }
    }

    @Override
    public final void setChangeListener(ValueConsumer listener) {
        switch (this.kind) {
            case 0: {
                ValueDispatcher dispatcher = new ValueDispatcher(this.source, this.context, this.target, listener, 0);
                this.target.changeListeners.add(dispatcher);
                return;
            }
            default: {
                ValueDispatcher dispatcher = new ValueDispatcher(this.source, this.context, this.target, listener, 1);
                this.target.changeListeners.add(dispatcher);
                return;
            }
        }
    }
}
