/*
 * Parses the text at construction; malformed JSON throws JSONException and no document results.
 */
package com.adcolony.sdk;

import org.json.JSONException;
import org.json.JSONObject;

// a JSON object.
public class JsonDocument {
    public final JSONObject json;

    public JsonDocument(String text) throws JSONException {
        json = new JSONObject(text);
    }
}
