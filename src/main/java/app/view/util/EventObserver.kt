package app.view.util

/** An observer that a LifecycleHost keeps while its owner's lifecycle is at a given state. */
interface EventObserver
