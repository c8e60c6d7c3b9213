/*
 * Single-method callback that the cancel click listeners call after dismissing their dialog.
 */
package listeners;

public interface CancelCallback {
    void onCancel();
}
