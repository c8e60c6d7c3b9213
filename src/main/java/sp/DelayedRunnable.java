package sp;

/** An action posted to run after a delay. */
public interface DelayedRunnable extends Runnable {
}
