package listeners;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * set() overwrites rather than adds, so repeated clicks on one button keep the same value.
 */
public final class CounterClickListener implements View.OnClickListener {
    public final int index;
    public final AtomicInteger userValues;

    public CounterClickListener(AtomicInteger atomicInteger, int i) {
        this.index = i;
        this.userValues = atomicInteger;
    }

    @Override
    public final void onClick(View view) {
        // Index maps to a 1-based value: 0→1, 1→2, 2→3, 3→4; any other index, negatives included,
        // stores 5.
        switch (this.index) {
            case 0:
                this.userValues.set(1);
                return;
            case 1:
                this.userValues.set(2);
                return;
            case 2:
                this.userValues.set(3);
                return;
            case 3:
                this.userValues.set(4);
                return;
            default:
                this.userValues.set(5);
                return;
        }
    }
}
