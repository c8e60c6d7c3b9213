package com.adcolony.sdk;

import org.json.JSONException;
import org.json.JSONObject;

// a JSON object.
public class c1_2 {
    public final JSONObject json;

    public c1_2(String text) throws JSONException {
        json = new JSONObject(text);
    }
}
