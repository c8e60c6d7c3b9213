/*
 * Click handler that records which choice was clicked by storing a code in a shared AtomicInteger.
 * Indexes 0 to 3 store index plus one, and any other index stores 5.
 */
package listeners;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterClickListener implements View.OnClickListener {
    public final int index;
    public final AtomicInteger counter;

    public CounterClickListener(AtomicInteger counter, int index) {
        this.index = index;
        this.counter = counter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.counter.set(1);
                return;
            case 1:
                this.counter.set(2);
                return;
            case 2:
                this.counter.set(3);
                return;
            case 3:
                this.counter.set(4);
                return;
            // Example: index 4, 7 or -1 all fall through to here and store 5.
            default:
                this.counter.set(5);
                return;
        }
    }
}
