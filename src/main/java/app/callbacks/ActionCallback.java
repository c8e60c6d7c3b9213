/*
 * A two-step listener: onStart when a request begins, then onResult with three strings.
 */
package app.callbacks;

/** Listener of a status request (VideoLoadTask type 3) or of the settings load: start, then the result. */
public interface ActionCallback {

    void onStart();

    void onResult(String success, String status, String message);
}
