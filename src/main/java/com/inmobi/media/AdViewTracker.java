/*
 * Keeps an ordered list of distinct event names per view, and recordEvent skips repeats using a
 * linear contains check. checkViewed records "viewed" at most once. The flag is set before the
 * event is recorded, and a view that is not shown leaves the flag false for a later pass.
 */
package com.inmobi.media;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Tracks an ad view: the events fired for it, and whether it has been seen on screen. */
public class AdViewTracker {
    public final View view;
    public final List<String> events = new ArrayList<>();
    public boolean viewed;

    public AdViewTracker(View view) {
        this.view = view;
    }

    /** Records an event once. */
    public static void recordEvent(AdViewTracker tracker, String event) {
        if (!tracker.events.contains(event)) {
            tracker.events.add(event);
        }
    }

    /** On a layout pass: the first time the view is shown, records the "viewed" event. */
    public static void checkViewed(AdViewTracker tracker) {
        if (!tracker.viewed && tracker.view.isShown()) {
            tracker.viewed = true;
            recordEvent(tracker, "viewed");
        }
    }
}
