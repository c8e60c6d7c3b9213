/*
 * Stores video ids, each with the time it was last saved, in one SQLite table and reads back the
 * most recent fifty as a comma-separated string. Every public method opens the shared connection
 * on demand through openDatabase, so callers need no setup order. close and reset drop the cached
 * handle so that the next call reopens it.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local database: the ids of the recently watched videos. */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE_RECENT = "recent";
    /**
     * IF NOT EXISTS lets onCreate, onUpgrade and prepareTables all run this without failing on an
     * existing table.
     */
    private static final String CREATE_RECENT =
            "CREATE TABLE IF NOT EXISTS recent (id TEXT PRIMARY KEY, watched INTEGER)";
    /**
     * Caps only what getRecentIds returns; older rows stay in the table.
     */
    private static final int RECENT_LIMIT = 50;

    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, "video.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_RECENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing rows survive an upgrade; the statement only creates a missing table.
        onCreate(db);
    }

    /** Makes sure the tables exist. */
    public void prepareTables() {
        openDatabase();
        database.execSQL(CREATE_RECENT);
    }

    public void openDatabase() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
    }

    /** Closes the connection and opens a fresh one. */
    public void reset() {
        close();
        openDatabase();
    }

    @Override
    public synchronized void close() {
        super.close();
        // Clearing the cached handle makes openDatabase fetch a fresh one instead of using a
        // closed database.
        database = null;
    }

    /** Records the video as watched now. */
    public void save(String id) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("watched", System.currentTimeMillis());
        // id is the primary key, so saving an id again replaces its row with a new time and moves
        // it to the front.
        database.insertWithOnConflict(TABLE_RECENT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The recently watched ids, the latest first, joined by commas ("" when there are none). */
    public String getRecentIds() {
        openDatabase();
        StringBuilder ids = new StringBuilder();
        try (Cursor cursor = database.query(TABLE_RECENT, new String[]{"id"}, null, null, null, null,
                "watched DESC, rowid DESC", String.valueOf(RECENT_LIMIT))) {
            while (cursor.moveToNext()) {
                // Commas go only between ids, so one row gives just its id and no rows give an
                // empty string.
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(cursor.getString(0));
            }
        }
        return ids.toString();
    }
}
