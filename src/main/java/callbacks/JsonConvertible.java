/*
 * Declares conversion of an object to a JSONObject, which may throw JSONException.
 */
package callbacks;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConvertible {
    JSONObject toJson() throws JSONException;
}
