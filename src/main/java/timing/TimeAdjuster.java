/*
 * Single-method hook mapping one timeUs value to another long; the rule is up to implementations.
 */
package timing;

public interface TimeAdjuster {
    long adjust(long timeUs);
}
