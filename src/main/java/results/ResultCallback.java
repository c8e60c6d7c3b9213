/*
 * The list holds untyped Objects, so receivers cast each entry to the type they expect.
 */
package results;

import java.util.ArrayList;

/** Listener of VideoListTask: start, then success ("1" when the server answered), status, message and the parsed list. */
public interface ResultCallback {

    void onStart();

    void onResult(String success, String status, String message, ArrayList<Object> list);
}
