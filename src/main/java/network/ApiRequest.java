/*
 * Holds one backend call: a method name, a page, a positional array of string values matched to
 * SLOTS by index, and an optional file. fields() flattens all but the file into an ordered map.
 */
package network;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the backend: the method name, the page and the twelve slots of the request
 * builder (ActionHandler.buildRequest), plus an optional image file. AppUtils.fetchResponse posts
 * it as a form with the field names below.
 */
public final class ApiRequest {

    // Field names of the twelve string slots, in builder order.
    public static final String[] SLOTS = {"id", "s2", "s3", "s4", "user_id", "name", "email",
            "phone", "gender", "password", "auth_id", "type"};

    public final String method;
    public final int page;
    public final String[] values;
    public final File file;

    public ApiRequest(String method, int page, String[] values, File file) {
        this.method = method;
        this.page = page;
        this.values = values;
        this.file = file;
    }

    /** The form fields: method_name, page and every slot (null slots are sent empty). */
    public Map<String, String> fields() {
        // LinkedHashMap keeps insertion order, so the form lists method_name, then page, then the
        // slots in SLOTS order.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("method_name", method);
        fields.put("page", String.valueOf(page));
        for (int i = 0; i < SLOTS.length; i++) {
            // values needs at least twelve entries, or this throws ArrayIndexOutOfBoundsException,
            // and extra entries are ignored. For example, values[4] = "7" gives user_id=7.
            fields.put(SLOTS[i], values[i] == null ? "" : values[i]);
        }
        return fields;
    }
}
