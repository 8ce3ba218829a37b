/*
 * Stores, reads and removes crash records in the tb_crash table of the shared PerformanceCacheDb
 * singleton. insertCrash maps each CrashInfo field to its column, queryLatestCrashes maps columns
 * back by position in newest-first order, and deleteCrashes removes rows by guid. Each call
 * depends on PerformanceCacheDb.init having set up its helper first.
 */
package com.meituan.metrics.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.meituan.metrics.crash.CrashInfo;

import java.util.ArrayList;
import java.util.List;

public class CrashDao {
    private static PerformanceCacheDb cacheDb = PerformanceCacheDb.getInstance();

    /**
     * Deletes the row of each guid, one bound argument per delete; the result of the delete is
     * ignored and true is always returned.
     */
    public static boolean deleteCrashes(String[] guids) {
        for (String guid : guids) {
            cacheDb.delete("tb_crash", "guid=?", new String[]{guid});
        }
        return true;
    }

    public static List<CrashInfo> queryLatestCrashes(int limit) {
        List<CrashInfo> crashes = new ArrayList<>();
        Cursor c = null;
        try {
            // The projection order fixes the indexes 0 to 10 read below, so columns must be added
            // or moved in both places together. Ordering by id DESC returns the newest inserted
            // rows first; for example, limit 5 over ids 1 to 8 yields ids 8, 7, 6, 5 and 4.
            c = cacheDb.query("tb_crash",
                    new String[]{"log", "guid", "activity", "version", "option", "ts", "ch", "city", "os", "net", "uuid"},
                    null, null, null, null, "id DESC", String.valueOf(limit));
            if (c != null && c.moveToFirst()) {
                CrashInfo crashInfo;
                do {
                    crashInfo = new CrashInfo();
                    crashInfo.setLog(c.getString(0));
                    crashInfo.setGuid(c.getString(1));
                    crashInfo.setActivity(c.getString(2));
                    crashInfo.setVersion(c.getString(3));
                    String option = c.getString(4);
                    // A null or empty option leaves CrashInfo's own option value untouched.
                    if (!TextUtils.isEmpty(option)) {
                        crashInfo.setOption(option);
                    }
                    crashInfo.setTimestamp(c.getLong(5));
                    crashInfo.setChannel(c.getString(6));
                    // City is read as a long to match the INTEGER column written by insertCrash.
                    crashInfo.setCity(c.getLong(7));
                    crashInfo.setOs(c.getString(8));
                    crashInfo.setNetwork(c.getString(9));
                    crashInfo.setUuid(c.getString(10));

                    crashes.add(crashInfo);
                } while (c.moveToNext());
            }
        } catch (Throwable ignored) {
        } finally {
            // The cursor is closed even when mapping a row throws; the list then holds only the
            // rows read before the failure.
            if (c != null) {
                c.close();
            }
        }
        return crashes;
    }

    /**
     * Returns false only for null input; otherwise true whatever the insert returns, since
     * PerformanceCacheDb.insert reports failure as -1.
     */
    public static boolean insertCrash(CrashInfo crashInfo) {
        if (crashInfo == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("log", crashInfo.getLog());
        values.put("guid", crashInfo.getGuid());
        values.put("activity", crashInfo.getActivity());
        values.put("version", crashInfo.getVersion());
        values.put("option", crashInfo.getOption());
        values.put("ts", crashInfo.getTimestamp());
        values.put("ch", crashInfo.getChannel());
        values.put("city", crashInfo.getCity());
        values.put("os", crashInfo.getOs());
        values.put("net", crashInfo.getNetwork());
        values.put("uuid", crashInfo.getUuid());
        // Before adding the row, insert trims the oldest tb_crash rows to the configured maximum.
        cacheDb.insert("tb_crash", values);
        return true;
    }
}
