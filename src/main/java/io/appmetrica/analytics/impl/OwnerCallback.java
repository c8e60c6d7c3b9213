/*
 * onCancel is the only behaviour: kind 11 casts the owner to Activity and finishes it, and every
 * other kind does nothing.
 */
package io.appmetrica.analytics.impl;

import android.app.Activity;

import listeners.CancelCallback;

/**
 * The app's own owner-and-kind callback. Kind 1 only carries its owner (the player screen for
 * the related-videos list); kind 11 is the OK of the forgot-password result dialog, which leaves
 * the screen that showed it.
 */
public final class OwnerCallback implements CancelCallback {

    /** The owner: the activity that made this callback. */
    public final Object owner;
    public final int kind;

    public OwnerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCancel() {
        // For kind 11 the owner must be an Activity, or the cast throws ClassCastException.
        if (kind == 11) {
            ((Activity) owner).finish();
        }
    }
}
