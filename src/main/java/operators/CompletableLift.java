/*
 * Immutable holder that keeps a Completable source together with a hook and an action. It only
 * stores them and runs nothing itself.
 */
package operators;

import actions.Action;

import hooks.Hook;

import reactive.Completable;

/**
 * A Completable paired with a hook and an action.
 */
public final class CompletableLift {
    public final Completable source;
    public final Hook hook;
    public final Action action;

    public CompletableLift(Completable source, Hook hook, Action action) {
        this.source = source;
        this.hook = hook;
        this.action = action;
    }
}
