package com.google.android.material.button;

/**
 * The app's own marker interface; it declares nothing.
 */
public interface Marker {
}
