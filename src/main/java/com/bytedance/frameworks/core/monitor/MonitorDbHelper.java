/*
 * Wraps a SQLiteDatabase holding the monitor_log table of _id, monitor_log_type and monitor_value
 * rows. It offers single inserts, a row count, oldest-first batch reads turned into type-grouped
 * JSON, and deletion by id. Instance methods are synchronized on the helper, so calls from
 * different threads run one at a time. When database is null each method returns -1 or does
 * nothing.
 */
package com.bytedance.frameworks.core.monitor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorDbHelper {
    private SQLiteDatabase database;

    private static final Object lock = new Object();

    public MonitorDbHelper() {

    }

    /**
     * Returns the new row id, or -1 when there is no database; SQLiteDatabase.insert also returns
     * -1 on error.
     */
    public synchronized long insertLog(String log_type, String value) {
        long rowId = -1;

        if (database == null) {
            return rowId;
        }

        ContentValues values = new ContentValues();
        values.put("monitor_log_type", log_type);
        values.put("monitor_value", value);

        rowId = database.insert("monitor_log", null, values);
        return rowId;
    }

    /**
     * close cursor
     *
     * @param cursor
     */
    protected static void closeCursor(Cursor cursor) {
        // Close errors are logged, not thrown, so callers can use this inside finally blocks.
        try {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("monitorDBHelper", "cursor close error:" + e);
        }
    }


    /**
     * With moreOrEqual true every row with _id at or below id is removed; with false only that
     * exact row.
     */
    public synchronized void deleteLogs(long id, boolean moreOrEqual) {
        if (database == null) {
            return;
        }

        String[] whereArgs = new String[]{"0"};

        whereArgs[0] = String.valueOf(id);

        if (moreOrEqual) {
            database.delete("monitor_log", "_id<= ? ", whereArgs);
        } else {
            database.delete("monitor_log", "_id= ? ", whereArgs);
        }
    }

    /**
     * Column order matters: obtainLogs reads id, type and value by index 0, 1 and 2.
     */
    final static String[] projection = new String[]{"_id", "monitor_log_type", "monitor_value"
    };


    /**
     * where is appended after the table name as-is, so it must be a full clause such as a WHERE
     * condition; -1 means no database, a closed database, a query failure or no result row.
     */
    synchronized long countLogs(String where) {
        long count = -1;
        if (database == null) {
            return count;
        }

        if (!database.isOpen()) {
            return count;
        }
        Cursor cursor = null;
        try {
            String sql = "";
            if (TextUtils.isEmpty(where)) {
                sql = "select count(*) from monitor_log";
            } else {
                sql = "select count(*) from monitor_log " + where;
            }
            cursor = database.rawQuery(sql, null);
            // count(*) yields one row, so the first is returned at once; the finally block still
            // closes the cursor.
            while (cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {

        } finally {
            closeCursor(cursor);
        }

        return count;
    }


    /**
     * Reads the oldest max rows, or 100 when max is not positive, and returns the highest _id seen
     * or -1. For ids 5, 6, 7 typed count, x, timer, objs gets count and timer arrays plus a data
     * array holding row 6 with log_id 6, and 7 is returned.
     */
    public synchronized long obtainLogs(JSONObject objs, int max) {
        // monitor_log_type count / timer / store each get their own array, any other type goes to data
        if (database == null) {
            return -1;
        }

        Cursor cursor = null;

        long maxId = -1;

        try {
            int maxCount = 100;
            if (max > 0) {
                maxCount = max;
            }

            String limit = String.valueOf(maxCount);

            cursor = database.query("monitor_log", projection, null, null, null, null,
                    "_id ASC", String.valueOf(limit));

            JSONArray arr_data = new JSONArray();
            JSONArray arr_count = new JSONArray();
            JSONArray arr_timer = new JSONArray();
            JSONArray arr_store = new JSONArray();


            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String type = cursor.getString(1);
                String val = cursor.getString(2);

                // Tracked before parsing, so rows whose value is not valid JSON are still covered
                // by a later deleteLogs(maxId).
                if (maxId < id) {
                    maxId = id;
                }

                try {
                    JSONObject obj = new JSONObject(val);

                    if (type.equals("count")) {
                        arr_count.put(obj);
                    } else if (type.equals("timer")) {
                        arr_timer.put(obj);
                    } else if (type.equals("store")) {
                        arr_store.put(obj);
                    } else {
                        obj.put("log_id", id);
                        arr_data.put(obj);
                    }
                } catch (Exception e) {

                }


            }

            // Empty arrays are left out, so objs stays empty when no row parsed.
            if (arr_data != null && arr_data.length() > 0) {
                objs.put("data", arr_data);
            }
            if (arr_count != null && arr_count.length() > 0) {
                objs.put("count", arr_count);
            }
            if (arr_timer != null && arr_timer.length() > 0) {
                objs.put("timer", arr_timer);
            }

            if (arr_store != null && arr_store.length() > 0) {
                objs.put("store", arr_store);
            }

        } catch (Throwable thr) {
            Log.e("monitorDBHelper", "obtain monitor logs failed:" + thr.toString());
        } finally {
            closeCursor(cursor);
        }
        return maxId;
    }
}
