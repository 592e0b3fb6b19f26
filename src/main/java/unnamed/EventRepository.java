package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The SQLite store of logged events (datatransport's event store): table events (_id,
 * backend_name, priority, timestamp_ms), event_metadata (event_id, name, value) and
 * log_event_dropped (log_source, reason, events_dropped_count).
 */
public class EventRepository implements PendingStore {
    public final QueryConfig config;
    private final SQLiteDatabase db;

    public EventRepository(SQLiteDatabase db, QueryConfig config) {
        this.db = db;
        this.config = config;
    }

    public SQLiteDatabase database() {
        return db;
    }

    /** Up to limit events of key's backend and priority, oldest first, without their metadata. */
    public ArrayList selectEvents(SQLiteDatabase database, QueryKey key, int limit) {
        ArrayList events = new ArrayList();
        Cursor cursor = database.query("events", new String[]{"_id", "timestamp_ms"}, "backend_name = ? AND priority = ?",
                new String[]{key.key, String.valueOf(key.priority.ordinal())}, null, null, "timestamp_ms", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                events.add(new EventRef(cursor.getLong(0), cursor.getLong(1), new EventMetadata(new HashMap<>())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Drops the events logged more than a week ago (the store's clean-up age); how many went. */
    @Override
    public int cleanUp() {
        long cutoff = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000;
        return db.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
    }

    /** The ids as an SQL list: "(1,2,3)". */
    public static String joinIds(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(((Number) it.next()).longValue());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    /** Adds count to the events of logSource dropped for reason. */
    public void markError(long count, PayloadError reason, String logSource) {
        String[] where = {logSource, String.valueOf(reason.ordinal())};
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[]{count, logSource, reason.ordinal()});
        Cursor cursor = db.query("log_event_dropped", new String[]{"log_source"}, "log_source = ? AND reason = ?", where, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return;
            }
        } finally {
            cursor.close();
        }
        ContentValues row = new ContentValues();
        row.put("log_source", logSource);
        row.put("reason", reason.ordinal());
        row.put("events_dropped_count", count);
        db.insert("log_event_dropped", null, row);
    }

    /** One metadata row of an event. */
    public static final class Metadata {
        public final String name;
        public final String value;

        public Metadata(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
