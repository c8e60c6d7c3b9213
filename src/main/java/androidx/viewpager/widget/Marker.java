package androidx.viewpager.widget;

/**
 * The app's own marker interface; it declares nothing.
 */
public interface Marker {
}
