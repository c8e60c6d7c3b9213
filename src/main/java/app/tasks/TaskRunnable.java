/*
 * Runnable that carries four untyped objects plus an integer type, and on run performs the one
 * action that type selects, casting each field to what that branch expects. The branches set a
 * view's pivot, record WorkManager progress, attach a web view and session to an ad's omidManager,
 * run stored event queries, open or upgrade the event database, forward stream-closed
 * notifications, deliver a one-shot event, and open a submenu. Callers must pass objects of the
 * types the chosen branch casts to, or run throws ClassCastException.
 */
package app.tasks;

import model.Pivot;
import model.PivotSpec;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import com.adcolony.sdk.EventStore;

import rpc.EventListener;
import rpc.EventToken;
import rpc.ListenerGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

public final class TaskRunnable implements Runnable {
    /**
     * The roles of data, extra, owner and target differ per branch, and each case below casts them
     * to its own types.
     */
    public final Object data;
    public final Object extra;
    public final Object owner;
    /**
     * Selects the branch in run: values 0 to 8 have their own case, and any other value runs the
     * submenu branch.
     */
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, Object data, Object extra, Object owner, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.owner = owner;
    }

    // Same as above, but with the owner passed first.
    public TaskRunnable(Object owner, Object target, Object data, Object extra, int type, boolean ownerFirst) {
        // The trailing boolean is never read; it only gives this constructor a separate signature
        // that takes owner as its first argument.
        this.type = type;
        this.owner = owner;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Hands extra to the listener under the group's lock, and only while the token status is 0.
     * With any other status, nothing is delivered and the listener stays in the group.
     */
    private final void deliverEvent() {
        synchronized ((ListenerGroup) this.owner) {
            if (((EventToken) this.target).status == 0) {
                try {
                    ((EventListener) this.data).onEvent(this.extra);
                } finally {
                    ((ListenerGroup) this.owner).listeners.remove((EventListener) this.data);
                    // The finally block removes the listener even if onEvent throws. Once the last
                    // listener is gone, the group's executor is shut down and set to null.
                    if (((ListenerGroup) this.owner).listeners.isEmpty()) {
                        ((ListenerGroup) this.owner).executor.shutdown();
                        ((ListenerGroup) this.owner).executor = null;
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                View view = (View) this.data;
                // Pivots are resolved against the view's current size, so on a view that has not
                // been laid out yet both width and height are 0.
                int width = view.getWidth();
                PivotSpec pivotSpec = (PivotSpec) this.extra;
                Pivot pivotX = pivotSpec.pivotX;
                expressions.ExpressionResolver resolver = (expressions.ExpressionResolver) this.owner;
                view.setPivotX(geometry.PivotMath.resolvePivot(view, width, pivotX, resolver));
                view.setPivotY(geometry.PivotMath.resolvePivot(view, view.getHeight(), pivotSpec.pivotY, resolver));
                return;
            }
            case 1: {
                androidx.work.impl.utils.futures.SettableFuture future = (androidx.work.impl.utils.futures.SettableFuture) this.extra;
                UUID id = (UUID) this.target;
                // The UUID's string form is the key both for looking up the work spec and for the
                // stored progress row.
                String workSpecId = id.toString();
                androidx.work.Logger logger = androidx.work.Logger.get();
                String tag = workutils.ProgressUpdater.TAG;
                String idText = String.valueOf(id);
                androidx.work.Data progress = (androidx.work.Data) this.data;
                logger.debug(tag, "Updating progress for " + idText + " (" + progress + ")");
                workutils.ProgressUpdater updater = (workutils.ProgressUpdater) this.owner;
                WorkDatabase workDatabase = updater.workDatabase;
                // Everything below runs in one transaction. It commits only if
                // setTransactionSuccessful is reached, and each path ends the transaction exactly
                // once.
                workDatabase.beginTransaction();
                try {
                    androidx.work.impl.model.WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
                    if (workSpec == null) {
                        // A missing spec is not returned to the caller directly; the catch below
                        // logs this exception and sets it on the future.
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only for running work. Any other state is logged and
                    // skipped, and the future still completes normally.
                    if (workSpec.state == androidx.work.WorkInfo.State.RUNNING) {
                        androidx.work.impl.model.WorkProgress entry = new androidx.work.impl.model.WorkProgress(workSpecId, progress);
                        workDatabase.workProgressDao().insert(entry);
                    } else {
                        androidx.work.Logger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    // The future completes with null before the transaction is marked successful.
                    future.set(null);
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    try {
                        androidx.work.Logger.get().error(workutils.ProgressUpdater.TAG, "Error updating Worker progress", throwable);
                        future.setException(throwable);
                    } catch (Throwable nested) {
                        workDatabase.endTransaction();
                        throw nested;
                    }
                }
                workDatabase.endTransaction();
                return;
            }
            case 2: {
                String adId = (String) this.target;
                com.adcolony.sdk.AdRegistry registry = (com.adcolony.sdk.AdRegistry) this.owner;
                try {
                    // Both maps are keyed by the same ad id. The ad's own omidManager is
                    // preferred, and the view's is used only when the ad is absent or has none.
                    com.adcolony.sdk.AdController ad = (com.adcolony.sdk.AdController) registry.ads.get(adId);
                    com.adcolony.sdk.AdHostView adView = (com.adcolony.sdk.AdHostView) registry.adViews.get(adId);
                    com.adcolony.sdk.OmidManager omidManager;
                    if (ad == null) {
                        omidManager = null;
                    } else {
                        omidManager = ad.omidManager;
                    }
                    if (omidManager == null && adView != null) {
                        omidManager = adView.getOmidManager();
                    }
                    // -1 marks a missing manager. The web view and session are attached only when
                    // the manager's state equals 2.
                    int state = omidManager == null ? -1 : omidManager.state;
                    if (omidManager != null && state == 2) {
                        omidManager.setWebView((com.adcolony.sdk.AdWebView) this.data);
                        omidManager.setSession((com.adcolony.sdk.OmidSession) this.extra);
                    }
                } catch (IllegalArgumentException e) {
                    logging.LogUtil.log(0, 0, "IllegalArgumentException when creating omid session", true);
                }
                return;
            }
            case 3: {
                // Runs every query of every stream in the schema against the given database, then
                // groups the tables with rows into extra by stream id.
                Iterator iterator = ((com.adcolony.sdk.EventSchema) this.target).streams.iterator();
                com.adcolony.sdk.EventQueryResults collected = (com.adcolony.sdk.EventQueryResults) this.extra;
                while (iterator.hasNext()) {
                    com.adcolony.sdk.EventStream stream = (com.adcolony.sdk.EventStream) iterator.next();
                    // Each entry maps a result key to the SQL text that is run.
                    for (Map.Entry entry : (Set<Map.Entry>) stream.queries.entrySet()) {
                        String query = (String) entry.getValue();
                        SQLiteDatabase database = (SQLiteDatabase) this.data;
                        com.adcolony.sdk.ResultTable table = null;
                        try (Cursor cursor = database.rawQuery(query, null)) {
                            // A null cursor or a query with no rows leaves table null and adds
                            // nothing. Columns are read once from the cursor before its rows are
                            // copied.
                            if (cursor != null && cursor.moveToFirst()) {
                                table = new com.adcolony.sdk.ResultTable();
                                for (int i = 0; i < cursor.getColumnCount(); i++) {
                                    String columnName = cursor.getColumnName(i);
                                    int columnType = cursor.getType(i);
                                    table.columns.add(new com.adcolony.sdk.ResultColumn(i, columnName, columnType));
                                }
                                do {
                                    com.adcolony.sdk.ResultTable.addRow(table, cursor);
                                } while (cursor.moveToNext());
                            }
                        } catch (SQLException e) {
                            logging.LogUtil.log(0, 0, "SQLException on execute query: " + e.toString(), true);
                        } catch (Throwable throwable) {
                            logging.LogUtil.log(0, 0, "Error on execute query: " + throwable.toString(), true);
                        }
                        if (table != null) {
                            String key = (String) entry.getKey();
                            com.adcolony.sdk.QueryResult result = new com.adcolony.sdk.QueryResult(key, table);
                            ConcurrentHashMap results = collected.byStreamId;
                            String streamId = stream.id;
                            // Results for a stream id already present are appended to its list;
                            // otherwise a new mutable list is stored. For example, two queries
                            // with rows in stream s give s -> [first, second].
                            if (results.containsKey(streamId)) {
                                ArrayList list = (ArrayList) results.get(streamId);
                                if (list != null) {
                                    list.add(result);
                                    continue;
                                }
                            }
                            results.put(streamId, new ArrayList<>(Collections.singletonList(result)));
                        }
                    }
                }
                // The results are published to the shared state and flagged ready before the latch
                // is released, so a thread waiting on the latch sees them.
                com.adcolony.sdk.EventStoreState registry = com.adcolony.sdk.EventStoreState.getInstance();
                registry.queryResults = collected;
                registry.resultsReady = true;
                ((CountDownLatch) this.owner).countDown();
                return;
            }
            case 4: {
                com.adcolony.sdk.JsonDocument source = (com.adcolony.sdk.JsonDocument) this.target;
                com.adcolony.sdk.EventSchema schema = null;
                // A schema that fails to parse is dropped without a log, and nothing else in this
                // branch runs.
                try {
                    schema = new com.adcolony.sdk.EventSchema(source);
                } catch (JSONException e) {}
                if (schema != null) {
                    EventStore store = (EventStore) this.owner;
                    events.DatabaseReadyListener listener = (events.DatabaseReadyListener) this.data;
                    Context context = (Context) this.extra;
                    // Locking the store serialises the open, the upgrade and the ready flag for
                    // every thread that locks the same store.
                    synchronized (store) {
                        try {
                            SQLiteDatabase database = (SQLiteDatabase) store.database;
                            // The database is opened again whenever the handle is missing or
                            // closed, so a closed handle is not reused.
                            if (database == null || !database.isOpen()) {
                                store.database = context.openOrCreateDatabase("adc_events_db", Context.MODE_PRIVATE, null);
                            }
                            // needUpgrade is true when schema.version is greater than the
                            // database's stored version. In that case ready requires a successful
                            // upgrade that leaves a schema in the store, while a current database
                            // is ready at once.
                            if (((SQLiteDatabase) store.database).needUpgrade(schema.version)) {
                                boolean upgraded;
                                if (store.upgrade(schema) && store.schema != null) {
                                    upgraded = true;
                                } else {
                                    upgraded = false;
                                }
                                store.ready = upgraded;
                                // After a successful upgrade, the earlier query results are
                                // flagged as not ready.
                                if (upgraded) {
                                    com.adcolony.sdk.EventStoreState.getInstance().resultsReady = false;
                                }
                            } else {
                                store.ready = true;
                            }
                            // The listener is notified only when the store is ready. A failed
                            // upgrade or an open error leaves it uncalled.
                            if (store.ready) {
                                listener.onDatabaseReady(schema);
                            }
                        } catch (SQLiteException e) {
                            logging.LogUtil.log(0, 1, "Database cannot be opened" + e.toString(), true);
                        }
                    }
                }
                return;
            }
            // Forwards the close status, progress kind and headers to the stream's notifyClosed.
            case 5: {
                ((rpc.BaseStream) this.owner).notifyClosed((rpccore.CallStatus) this.target, (rpc.ProgressKind) this.data, (rpccore.CallHeaders) this.extra);
                return;
            }
            case 6: {
                // Passes the close on unchanged to the wrapped delegate listener.
                rpc.StreamListener listener = ((rpc.ListenerWrapper) this.owner).delegate;
                rpc.ProgressKind progressKind = (rpc.ProgressKind) this.data;
                rpccore.CallHeaders headers = (rpccore.CallHeaders) this.extra;
                listener.closed((rpccore.CallStatus) this.target, progressKind, headers);
                return;
            }
            case 7: {
                rpc.ManagedStream stream = (rpc.ManagedStream) this.owner;
                // The stream is flagged as listener-closed before its listener is called, so the
                // flag is already set during the callback.
                stream.listenerClosed = true;
                rpc.StreamListener listener = stream.listener;
                rpc.ProgressKind progressKind = (rpc.ProgressKind) this.data;
                rpccore.CallHeaders headers = (rpccore.CallHeaders) this.extra;
                listener.closed((rpccore.CallStatus) this.target, progressKind, headers);
                return;
            }
            case 8: {
                deliverEvent();
                return;
            }
            default: {
                // Any type not matched above lands here. With a non-null menuInfo, the parent menu
                // is closed first, and closingParent is true only for the length of that close
                // call.
                menu.MenuInfo menuInfo = (menu.MenuInfo) this.target;
                if (menuInfo != null) {
                    popup.SubmenuHoverHandler handler = (popup.SubmenuHoverHandler) this.owner;
                    ((menu.CascadingPopup) handler.popup).closingParent = true;
                    menuInfo.parentMenu.close(false);
                    ((menu.CascadingPopup) handler.popup).closingParent = false;
                }
                androidx.appcompat.view.menu.MenuItemImpl item = (androidx.appcompat.view.menu.MenuItemImpl) this.data;
                // The submenu action runs only for an item that is enabled and has a submenu; the
                // flag 4 is passed through unchanged.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((androidx.appcompat.view.menu.MenuBuilder) this.extra).performItemAction(item, null, 4);
                }
                return;
            }
        }
    }
}
