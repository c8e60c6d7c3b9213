package events;

import com.adcolony.sdk.m2_2;

/**
 * Hears that the event database is open and at the schema's version.
 */
public interface DatabaseReadyListener {
    void onDatabaseReady(m2_2 schema);
}
