/*
 * Runnable that carries a period and a kind, of which only kind 1 acts.
 */
package rtsp;

/**
 * A step of a period run on its handler. Kind 1 finishes preparing once the period has tracks.
 */
public final class PeriodRunnable implements Runnable {
    public final StreamPeriod period;
    public final int kind;

    public PeriodRunnable(StreamPeriod period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Sets prepared once, and only when the period already has track loaders. In every other
        // case, and for every other kind, it does nothing.
        if (kind == 1 && !period.prepared && !period.trackLoaders.isEmpty()) {
            period.prepared = true;
        }
    }
}
