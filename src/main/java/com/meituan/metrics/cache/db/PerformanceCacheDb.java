/*
 * Lazily created singleton wrapping an SQLiteOpenHelper for performance_cache.db at schema version
 * 12, holding tb_crash and tb_page_report_count. init must run before any other method, since each
 * one calls dbHelper.getWritableDatabase. query, insert and delete serialize on a private lock,
 * and insert trims tb_crash to the configured maximum before adding a row. savePageReport writes
 * one JSON row per time tag by updating and falling back to insert.
 */
package com.meituan.metrics.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.GsonBuilder;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.util.TimeUtil;

import java.util.HashMap;

public class PerformanceCacheDb {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PerformanceCacheDb instance;
    private final Object lock = new Object();
    private SQLiteOpenHelper dbHelper;

    private PerformanceCacheDb() {
    }

    public static PerformanceCacheDb getInstance() {
        if (instance == null) {
            synchronized (PerformanceCacheDb.class) {
                if (instance == null) {
                    instance = new PerformanceCacheDb();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Each call replaces the helper; version 12 selects which onUpgrade steps run on existing
        // databases.
        dbHelper = new SQLiteOpenHelper(context, "performance_cache.db", null, 12) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Builds the base table and then applies the same ALTER steps as onUpgrade, so
                // fresh and upgraded databases end with the same tb_crash columns.
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS tb_crash (id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT, guid TEXT, activity TEXT, option TEXT, ts INTEGER, version TEXT)");
                db.execSQL("ALTER TABLE tb_crash ADD uuid TEXT");
                db.execSQL("ALTER TABLE tb_crash ADD city INTEGER");
                db.execSQL("ALTER TABLE tb_crash ADD os TEXT");
                db.execSQL("ALTER TABLE tb_crash ADD ch TEXT");
                db.execSQL("ALTER TABLE tb_crash ADD net TEXT");
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_page_report_count( reportRecord text, time integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The steps are cumulative: from version 5 all five blocks run in order, and
                // rebuilding tb_crash here discards its existing rows.
                if (oldVersion < 6) {
                    db.execSQL("DROP TABLE IF EXISTS tb_crash");
                    db.execSQL(
                            "CREATE TABLE IF NOT EXISTS tb_crash (id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT, guid TEXT, activity TEXT, option TEXT, ts INTEGER, version TEXT)");
                }
                if (oldVersion < 7) {
                    db.execSQL("ALTER TABLE tb_crash ADD uuid TEXT");
                }
                if (oldVersion < 8) {
                    db.execSQL("ALTER TABLE tb_crash ADD city INTEGER");
                    db.execSQL("ALTER TABLE tb_crash ADD os TEXT");
                    db.execSQL("ALTER TABLE tb_crash ADD ch TEXT");
                    db.execSQL("ALTER TABLE tb_crash ADD net TEXT");
                }
                // Drops tables that nothing else in this class creates or reads.
                if (oldVersion < 11) {
                    db.execSQL("DROP TABLE IF EXISTS tb_fps_session");
                    db.execSQL("DROP TABLE IF EXISTS tb_anr");
                    db.execSQL("DROP TABLE IF EXISTS tb_traffic_session");
                    db.execSQL("DROP TABLE IF EXISTS tb_store_crash");
                }
                //页面viewReport，新增下述表
                if (oldVersion < 12) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS tb_page_report_count( reportRecord text, time integer)");
                }
            }
        };
    }

    public Cursor query(
            String table,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy,
            String limit
    ) {
        synchronized (lock) {
            // The returned cursor is used outside the lock and must be closed by the caller;
            // unlike insert and delete, exceptions here reach the caller.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                return null;
            }
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
    }

    public long insert(String table, ContentValues values) {
        synchronized (lock) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Trimming before the insert keeps the count at the maximum afterwards: with a
                // maximum of 10 and 10 rows, the oldest id is deleted and the new row makes 10
                // again.
                trimOldRecords(db, table);
                // -1 signals either a missing database or any thrown error.
                return db != null ? db.insert(table, null, values) : -1;
            } catch (Throwable t) {
                return -1;
            }
        }
    }

    /**
     * 每一次记录都用时间戳来制作唯一标识
     * 而记录最多也只存一条数据
     */
    public boolean savePageReport(HashMap<String, Integer> pageReportCount) {
        if (pageReportCount == null || pageReportCount.size() == 0) {
            return false;
        }
        long timeTag = TimeUtil.currentTimeTag();
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String recordStr = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(pageReportCount);
            ContentValues values = new ContentValues();
            values.put("reportRecord", recordStr);
            values.put("time", timeTag);
            // 相同的时间戳进行覆盖操作
            int ret = db.update("tb_page_report_count", values, "time=" + timeTag, null);
            if (ret <= 0) {
                db.insert("tb_page_report_count", null, values);
            }
            // true is returned whenever nothing throws, without checking the insert's result.
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        synchronized (lock) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                return db != null ? db.delete(table, whereClause, whereArgs) : -1;
            } catch (Throwable t) {
                // Failures on any table are reported under the CrashDeleteError tag before -1 is
                // returned.
                Metrics.handleException(t, 1, "CrashDeleteError", false);
            }
            return -1;
        }
    }

    private void trimOldRecords(SQLiteDatabase db, String table) {
        if (db == null || table == null) {
            return;
        }
        try {
            long excessCount = getExcessCount(db, table);

            if (excessCount > 0) {
                // Removes the excessCount rows with the smallest ids, which are the oldest
                // inserted.
                db.execSQL(String.format("DELETE FROM %s WHERE id IN(SELECT id FROM %s ORDER BY id ASC LIMIT %d)", table, table, excessCount));
            }
        } catch (Throwable e) {
            // A failed trim is only printed; the caller still goes on to insert.
            e.printStackTrace();
        }
    }

    private long getExcessCount(SQLiteDatabase db, String table) {
        // Without a config no rows are trimmed.
        MetricsConfig config = Metrics.getInstance().getConfig();
        if (config == null) {
            return 0;
        }
        if ("tb_crash".equals(table)) {
            // The +1 makes room for the row about to be inserted: 12 rows with a maximum of 10
            // gives 3 deletions, then the insert brings the count to 10. Other tables are never
            // trimmed.
            return countRows(db, table) - config.getMaxCrashCount() + 1;
        }
        return 0;
    }

    private long countRows(SQLiteDatabase db, String table) {
        try {
            String sql = "SELECT COUNT(*) FROM " + table;
            Cursor cursor = db.rawQuery(sql, null);
            // COUNT(*) always yields one row; any error counts as 0 rows, which with a maximum of
            // at least 1 skips trimming.
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            return count;
        } catch (Throwable e) {
            return 0;
        }
    }
}
