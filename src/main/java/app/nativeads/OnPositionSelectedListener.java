/*
 * Callback that reports a selected item as an int position.
 */
package app.nativeads;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
