/*
 * Declares one notification that carries the AdColony EventSchema the opened database now matches.
 */
package events;

import com.adcolony.sdk.EventSchema;

/**
 * Hears that the event database is open and at the schema's version.
 */
public interface DatabaseReadyListener {
    void onDatabaseReady(EventSchema schema);
}
