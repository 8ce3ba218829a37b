/*
 * Keeps per-page counts as a JSON map stored in tb_page_report_count, one row per time tag from
 * TimeUtil.currentTimeTag. loadPageReport parses the row for the current tag, savePageReport hands
 * a non-empty map to the database's update-or-insert, and clearStaleReports deletes rows of every
 * other tag.
 */
package com.meituan.metrics.cache.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.metrics.util.TimeUtil;

import java.util.HashMap;

public class PageReportDao {

    private static PerformanceCacheDb cacheDb = PerformanceCacheDb.getInstance();

    /**
     * 读取当前时间所对应的页面信息记录
     */
    public static HashMap<String, Integer> loadPageReport() {
        String pageReportStr;
        HashMap<String, Integer> pageReportCount = new HashMap<>();
        long time = TimeUtil.currentTimeTag();
        Cursor c = null;
        try {
            // The time tag is concatenated into the selection as a number rather than bound as an
            // argument.
            c = cacheDb.query("tb_page_report_count", new String[]{"reportRecord", "time"},
                    "time=" + time, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    pageReportStr = c.getString(0);
                    // An empty record stops the scan, keeping the map parsed so far or the initial
                    // empty map.
                    if(TextUtils.isEmpty(pageReportStr)){
                        break;
                    }
                    // Each row replaces the map, so if several rows share the tag the last one
                    // read wins.
                    pageReportCount = new GsonBuilder().enableComplexMapKeySerialization().create().fromJson(pageReportStr, new TypeToken<HashMap<String, Integer>>() {
                    }.getType());
                } while (c.moveToNext());
            }
        } catch (Throwable ignored) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return pageReportCount;
    }

    //保存页面索引数据
    public static boolean savePageReport(HashMap<String,Integer> pageReportCount){
        if(pageReportCount == null || pageReportCount.size() ==0){
            return false;
        }
        return cacheDb.savePageReport(pageReportCount);
    }

    /**
     * 清除过期记录
     */
    public static void clearStaleReports() {
        long nowTime = TimeUtil.currentTimeTag();
        // Removes every row whose tag differs from the current one, leaving at most the current
        // period's records.
        cacheDb.delete("tb_page_report_count", "time!=" + nowTime, null);
    }
}
