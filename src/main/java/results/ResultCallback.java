package results;

import java.util.ArrayList;

/** Callback of a list request: started, then the result (success flag, status, message, items). */
public interface ResultCallback {
    void onStart();

    void onResult(String success, String status, String message, ArrayList list);
}
