package io.appmetrica.analytics.impl;

import app.network.CallbackHub;

import lantevik.allinone.video.activity.ForgotPasswordActivity;

import listeners.CancelCallback;

/**
 * The app's own owner-and-kind callback. Kind 1 only carries its owner (the player screen for
 * the related-videos list); kind 11 is the OK of the forgot-password result dialog, which leaves
 * the screen.
 */
public final class ao_2 implements CancelCallback {

    /** The owner: a VideoPlayerActivity for kind 1, a CallbackHub for kind 11. */
    public final Object c;
    public final int kind;

    public ao_2(Object owner, int kind) {
        this.c = owner;
        this.kind = kind;
    }

    @Override
    public void onCancel() {
        if (kind == 11) {
            ((ForgotPasswordActivity) ((CallbackHub) c).target).finish();
        }
    }
}
