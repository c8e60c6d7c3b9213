/*
 * Parses the schema eagerly in the constructor: first the version, then each stream's id and
 * queries, copied into an EventStream and kept in array order. Any missing or mistyped field
 * throws JSONException, and then no schema is made.
 */
package com.adcolony.sdk;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// event DB schema {"version":n,"streams":[{"id":..,"queries":{..}}]}.
public class EventSchema {
    public final int version;
    public final ArrayList streams = new ArrayList();

    public EventSchema(JsonDocument source) throws JSONException {
        version = source.json.getInt("version");
        JSONArray streams = source.json.getJSONArray("streams");
        for (int k = 0; k < streams.length(); k++) {
            JSONObject o = streams.getJSONObject(k);
            EventStream stream = new EventStream();
            stream.id = o.getString("id");
            JSONObject q = o.getJSONObject("queries");
            // Query names come from the key iterator, and the stream's LinkedHashMap keeps them in
            // that order.
            for (Iterator<String> it = q.keys(); it.hasNext(); ) {
                String key = it.next();
                stream.queries.put(key, q.getString(key));
            }
            this.streams.add(stream);
        }
    }
}
