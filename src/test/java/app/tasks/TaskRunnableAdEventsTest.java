/*
 * Exercises TaskRunnable kinds 2, 3 and 4, which drive ad measurement and an event store. Kind 2
 * starts the measurement session for a registered ad. Kind 3 runs each stream's queries against a
 * database and publishes the resulting tables. Kind 4 opens the event database from a schema and
 * notifies a listener. Results pass through the EventStoreState singleton, so the tests set and
 * read its fields directly.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.adcolony.sdk.AdController;
import com.adcolony.sdk.AdRegistry;
import com.adcolony.sdk.AdWebView;
import com.adcolony.sdk.EventQueryResults;
import com.adcolony.sdk.EventSchema;
import com.adcolony.sdk.EventStore;
import com.adcolony.sdk.EventStoreState;
import com.adcolony.sdk.JsonDocument;
import com.adcolony.sdk.OmidManager;
import com.adcolony.sdk.OmidSession;
import com.adcolony.sdk.QueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import lantevik.allinone.video.HostRunner;

@RunWith(HostRunner.class)
public class TaskRunnableAdEventsTest {
    /**
     * Version 3 with one stream whose queries return rows, return no rows, and hit a missing
     * table, so kind 3's handling of each case can be seen.
     */
    private static final String SCHEMA = "{\"version\":3,\"streams\":[{\"id\":\"s1\",\"queries\":{"
            + "\"all\":\"SELECT * FROM events\",\"none\":\"SELECT * FROM events WHERE 0\",\"bad\":\"SELECT * FROM missing\"}}]}";

    @Test
    public void kind2StartsTheOmidSessionOnlyInState2() {
        List<Object> calls = new ArrayList<>();
        OmidManager manager = new OmidManager() {
            @Override
            public void setWebView(AdWebView webView) {
                calls.add(webView);
            }

            @Override
            public void setSession(OmidSession session) {
                calls.add(session);
            }
        };
        AdController ad = new AdController();
        ad.omidManager = manager;
        AdRegistry registry = new AdRegistry();
        registry.ads.put("ad1", ad);
        AdWebView webView = new AdWebView();
        OmidSession session = new OmidSession();

        // While the manager's state is 1, nothing is called. Only state 2 sets the web view and
        // then the session, in that order.
        manager.state = 1;
        new TaskRunnable("ad1", webView, session, registry, 2).run();
        assertTrue(calls.isEmpty());
        manager.state = 2;
        new TaskRunnable("ad1", webView, session, registry, 2).run();
        // An id missing from the registry adds no calls.
        new TaskRunnable("unknown", webView, session, registry, 2).run();
        assertEquals(List.of(webView, session), calls);
    }

    @Test
    public void kind3QueriesEveryStreamAndPublishesTheTables() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE events (id INTEGER, name TEXT)");
        db.execSQL("INSERT INTO events VALUES (1, 'start'), (2, 'stop')");
        EventQueryResults collected = new EventQueryResults();
        CountDownLatch latch = new CountDownLatch(1);
        new TaskRunnable(new EventSchema(new JsonDocument(SCHEMA)), db, collected, latch, 3).run();

        // Only "all" is kept. "none" returned no rows and "bad" failed, and neither adds an entry.
        // The two columns and two rows mirror the events table.
        List<QueryResult> tables = (List<QueryResult>) collected.byStreamId.get("s1");
        assertEquals(1, tables.size());
        assertEquals("all", tables.get(0).key);
        assertEquals(2, tables.get(0).table.columns.size());
        assertEquals(2, tables.get(0).table.rows.size());
        assertSame(collected, EventStoreState.getInstance().queryResults);
        assertTrue(EventStoreState.getInstance().resultsReady);
        // The latch reaches zero, so a thread waiting on it is released once the results are
        // published.
        assertEquals(0, latch.getCount());
        db.close();
    }

    @Test
    public void kind4OpensTheEventDatabaseAndTellsWhenReady() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventSchema[] ready = new EventSchema[1];
        EventStore store = new EventStore();
        // resultsReady is set to true first, so the assertion after the run shows that kind 4
        // clears it.
        EventStoreState.getInstance().resultsReady = true;
        new TaskRunnable(new JsonDocument(SCHEMA), (events.DatabaseReadyListener) schema -> ready[0] = schema, context, store, 4).run();
        SQLiteDatabase db = (SQLiteDatabase) store.database;
        assertTrue(db.isOpen());
        // The database version follows the schema version 3, and the listener receives the parsed
        // schema.
        assertEquals(3, db.getVersion());
        assertTrue(store.ready);
        assertFalse(EventStoreState.getInstance().resultsReady);
        assertEquals(3, ready[0].version);

        EventStore failing = new EventStore() {
            @Override
            public boolean upgrade(EventSchema schema) {
                return false;
            }
        };
        ready[0] = null;
        // Replacing "3" with "4" changes only the version number. With upgrade returning false,
        // the store stays not ready and the listener is never called, though the database is still
        // opened and closed below.
        new TaskRunnable(new JsonDocument(SCHEMA.replace("3", "4")), (events.DatabaseReadyListener) schema -> ready[0] = schema, context, failing, 4).run();
        assertFalse(failing.ready);
        assertNull(ready[0]);
        db.close();
        ((SQLiteDatabase) failing.database).close();
    }
}
