/*
 * Immutable pair: timestampMillis fixes the instant, and the TimeZone is kept beside it for
 * reading that instant as local fields.
 */
package values;

import java.util.TimeZone;

/**
 * A date-time value of an expression: milliseconds since the epoch in a time zone.
 */
public final class DateTimeValue {
    public final long timestampMillis;
    public final TimeZone timezone;

    public DateTimeValue(long timestampMillis, TimeZone timezone) {
        this.timestampMillis = timestampMillis;
        this.timezone = timezone;
    }
}
