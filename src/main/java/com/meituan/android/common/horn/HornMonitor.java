/*
 * Builds JSON monitoring payloads about configuration fetches and alerts, queues them in memory
 * and uploads them gzip-compressed over HTTP. Each payload that builds successfully is a
 * one-element JSON array. Its envelope holds category fields, a device and app env object from
 * populateEnvObj, and a logs array of config_monitor or config_alert entries. The fetch entries
 * share one timing scheme: each shifts its base time through adjustBaseTime, then reports ts in
 * whole seconds and value as milliseconds since the source's cached timestamp. Callers queue
 * finished strings with add until isBegin turns true, and reportLogs later sends them through
 * reportLog, removing each one the server accepts.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.uuid.e;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HornMonitor {
    /**
     * Read by add without locking; once true, add drops every new log instead of queuing it. Being
     * volatile, a change made on another thread is seen by the next add.
     */
    static volatile boolean isBegin = false;
    /**
     * Pending upload payloads, and also the lock that add and reportLogs synchronize on, so
     * queuing waits while an upload pass holds it.
     */
    private static List<String> readyToServerLogs = new ArrayList<>();

    /**
     * All members are static; the private constructor keeps the class from being instantiated.
     */
    private HornMonitor() {
    }

    /**
     * Parses a UTC time string in originDateFormat's pattern into epoch milliseconds, so a time
     * one second after the epoch gives 1000. Null or unparsable input returns -1, and that -1 then
     * makes each entry's value realTime + 1.
     */
    private static long obtainTimeStamp(String time) {
        long tempDate = -1L;
        try {
            tempDate = originDateFormat().parse(time).getTime();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return tempDate;
    }

    /**
     * Re-renders a UTC time string as English weekday-first text in the Asia/Shanghai zone with
     * its offset. If parsing fails the input is returned unchanged, so tags may carry either form.
     */
    private static String switchTimeZone(String time) {
        String reservedTime = time;
        try {
            SimpleDateFormat formatSource = originDateFormat();
            Date dateSource;

            dateSource = formatSource.parse(time);
            SimpleDateFormat formatDestination = new SimpleDateFormat("EEEE MM dd yyyy HH:mm:ss Z", Locale.ENGLISH);
            formatDestination.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            reservedTime = formatDestination.format(dateSource);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return reservedTime;
    }

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared between callers. The trailing Z is matched as a literal and the zone
     * is fixed to UTC.
     */
    private static SimpleDateFormat originDateFormat() {
        SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatSource.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatSource;
    }

    /**
     * True only when the number stored in the cache center's init file is at or below the source
     * time in epoch milliseconds. Any failure, such as an unparsable time or a null or non-numeric
     * init string, yields false.
     */
    private static boolean isOnline(HornCacheCenter cacheCenter, String time) {
        boolean online = false;
        try {
            Date dateSource = originDateFormat().parse(time);
            String initString = cacheCenter.obtainData(cacheCenter.getInitFile());
            online = Long.valueOf(initString) <= dateSource.getTime();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return online;
    }

    /**
     * Returns request, response and apply entries, in that order, for one fetch. The raw source
     * time must go through obtainTimeStamp and isOnline before switchTimeZone replaces it, because
     * the converted text no longer matches the parse pattern. A JSONException stops the list
     * early, so it may hold fewer than three entries.
     */
    static List<JSONObject> buildTag(HornCacheCenter cacheCenter, String source, String from, String etag, long startTime, long endTime, long applyEndTime, long applyStartTime, String url, int statusCode, boolean isSuccess) {
        List<JSONObject> resultList = new ArrayList<>();
        try {
            String sourceTime = cacheCenter.obtainTime(source);
            String userUrl = cacheCenter.obtainUrl(source);
            long tempDate = obtainTimeStamp(sourceTime);

            boolean online = isOnline(cacheCenter, sourceTime);

            sourceTime = switchTimeZone(sourceTime);

            // The builders receive the caller's from as their key, so each entry's tag "source"
            // holds from and its tag "from" holds source.
            resultList.add(buildRequestObj(source, startTime, etag, endTime, applyEndTime, from, sourceTime, userUrl, online, tempDate));
            resultList.add(buildResponseObj(statusCode + "", source, url, endTime, applyEndTime, from, sourceTime, userUrl, online, tempDate));
            resultList.add(buildApplyObj(source, url, endTime, applyStartTime, applyEndTime, isSuccess, from, sourceTime, userUrl, online, tempDate));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Wraps entries that are already built, for example by buildTag, in one envelope. An empty
     * list gives an empty logs array, and any failure returns an empty string.
     */
    static String buildMultiLog(Context context, List<JSONObject> logList) {

        JSONArray outArray = new JSONArray();
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("category", "fe_config_report");
            jsonObj.put("category_type", "fe_perf");
            jsonObj.put("env", populateEnvObj(context));
            JSONArray array = new JSONArray();
            for (JSONObject item : logList) {
                array.put(item);
            }
            jsonObj.put("logs", array);
            outArray.put(jsonObj);

            Logw.d("HORN_DEBUG", "populate network log" + outArray);
            return outArray.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Uses the same envelope as buildMultiLog but builds the entries itself, with a push entry
     * first when pushMap is non-null. A missing or non-Long ts in pushMap throws inside
     * buildPushObj and makes the whole method return an empty string.
     */
    static String buildLog(Context context, HornCacheCenter cacheCenter, Map<String, Object> pushMap, String source, String from, String etag, String url, long startTime, long endTime, long applyEndTime, long applyStartTime, int statusCode, boolean isSuccess) {
        JSONArray outArray = new JSONArray();
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("category", "fe_config_report");
            jsonObj.put("category_type", "fe_perf");
            jsonObj.put("env", populateEnvObj(context));
            JSONArray array = new JSONArray();

            String sourceTime = cacheCenter.obtainTime(source);
            String userUrl = cacheCenter.obtainUrl(source);

            boolean online = isOnline(cacheCenter, sourceTime);

            long tempDate = obtainTimeStamp(sourceTime);

            sourceTime = switchTimeZone(sourceTime);

            if (pushMap != null) {
                array.put(buildPushObj(pushMap, endTime, applyEndTime, sourceTime, userUrl, online, tempDate));
            }
            array.put(buildRequestObj(source, startTime, etag, endTime, applyEndTime, from, sourceTime, userUrl, online, tempDate));
            array.put(buildResponseObj(statusCode + "", source, url, endTime, applyEndTime, from, sourceTime, userUrl, online, tempDate));
            array.put(buildApplyObj(source, url, endTime, applyStartTime, applyEndTime, isSuccess, from, sourceTime, userUrl, online, tempDate));
            jsonObj.put("logs", array);
            outArray.put(jsonObj);

            Logw.d("HORN_DEBUG", "populate network log" + outArray);
            return outArray.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The apply entry's tag value is "1" on success and "0" otherwise, and its etag holds the url
     * the caller passed. It is called with startTime=endTime, pushTime=applyStartTime and
     * applyTime=applyEndTime, so realTime = applyStartTime + (applyEndTime - endTime). With
     * applyStartTime 1550, endTime 1500 and applyEndTime 1600 that is 1650, so ts is "1" and value
     * is 1650 minus the source timestamp.
     */
    private static JSONObject buildApplyObj(String source, String etag, long startTime, long pushTime, long applyTime, boolean isSuccess, String key, String sourceTime, String userUrl, boolean online, long tempDate) throws JSONException {
        JSONObject tagObj = new JSONObject();
        tagObj.put("source", key);
        tagObj.put("etag", etag);
        tagObj.put("time", sourceTime);
        tagObj.put("url", userUrl);
        tagObj.put("isOnline", online);
        tagObj.put("key", "config_apply");
        tagObj.put("value", isSuccess ? "1" : "0");
        tagObj.put("from", source);
        JSONObject logObj = new JSONObject();
        logObj.put("tags", tagObj);
        logObj.put("type", "config_monitor");
        long realTime = adjustBaseTime(startTime - applyTime, pushTime);
        logObj.put("ts", realTime / 1000 + "");
        logObj.put("value", (realTime - tempDate) + "");
        return logObj;
    }

    /**
     * The response entry's tag value is the HTTP status as text. Both time arguments derive from
     * the caller's endTime and applyEndTime, so realTime reduces to applyEndTime: endTime 1500 and
     * applyEndTime 1600 give 1600 and a ts of "1".
     */
    private static JSONObject buildResponseObj(String statusCode, String source, String etag, long startTime, long applyTime, String key, String sourceTime, String userUrl, boolean online, long tempDate) throws JSONException {
        JSONObject tagObj = new JSONObject();
        tagObj.put("source", key);
        tagObj.put("etag", etag);
        tagObj.put("time", sourceTime);
        tagObj.put("url", userUrl);
        tagObj.put("isOnline", online);
        tagObj.put("key", "config_response");
        tagObj.put("value", statusCode);
        tagObj.put("from", source);
        JSONObject logObj = new JSONObject();
        logObj.put("tags", tagObj);
        logObj.put("type", "config_monitor");
        long realTime = adjustBaseTime(startTime - applyTime, startTime);
        logObj.put("ts", realTime / 1000 + "");
        logObj.put("value", (realTime - tempDate) + "");
        return logObj;
    }

    /**
     * The request entry has the constant tag value "1". Its base time is the caller's startTime
     * shifted by applyEndTime - endTime, so startTime 1000, endTime 1500 and applyEndTime 1600
     * give realTime 1100.
     */
    private static JSONObject buildRequestObj(String source, long pushTime, String etag, long startTime, long applyTime, String key, String sourceTime, String userUrl, boolean online, long tempDate) throws JSONException {
        JSONObject tagObj = new JSONObject();
        tagObj.put("source", key);
        tagObj.put("etag", etag);
        tagObj.put("time", sourceTime);
        tagObj.put("url", userUrl);
        tagObj.put("isOnline", online);
        tagObj.put("key", "config_request");
        tagObj.put("value", "1");
        tagObj.put("from", source);
        JSONObject logObj = new JSONObject();
        logObj.put("tags", tagObj);
        logObj.put("type", "config_monitor");
        long realTime = adjustBaseTime(startTime - applyTime, pushTime);
        logObj.put("ts", realTime / 1000 + "");
        logObj.put("value", (realTime - tempDate) + "");
        return logObj;
    }

    /**
     * Builds the push entry from pushMap and changes that map in place: time, url and isOnline are
     * added and ts is removed. The removed ts must be a Long, and unboxing it throws when it is
     * absent. Entries with null or empty keys or null values are skipped. Status is reset to
     * "standard" after every entry, so it always ends as "standard" whatever pushMap held.
     */
    private static JSONObject buildPushObj(Map<String, Object> pushMap, long startTime, long pushTime, String sourceTime, String userUrl, boolean online, long tempDate) throws JSONException {
        pushMap.put("time", sourceTime);
        pushMap.put("url", userUrl);
        pushMap.put("isOnline", online);
        long time = (Long) pushMap.remove("ts");
        JSONObject tagObj = new JSONObject();
        for (Map.Entry<String, Object> item : pushMap.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            if (key != null && key.length() != 0 && value != null) {
                tagObj.put(item.getKey(), item.getValue());
            }
            tagObj.put("status", "standard");
        }
        JSONObject logObj = new JSONObject();
        logObj.put("tags", tagObj);
        logObj.put("type", "config_monitor");
        // Applies the same shift as the other entries, moving the push ts by applyEndTime -
        // endTime.
        long realTime = adjustBaseTime(startTime - pushTime, time);
        logObj.put("ts", realTime / 1000 + "");
        logObj.put("value", (realTime - tempDate) + "");
        return logObj;
    }

    /**
     * Queues a payload only while isBegin is false; later logs are dropped, and any throwable is
     * swallowed.
     */
    static void add(String log) {
        try {
            if (!isBegin) {
                synchronized (readyToServerLogs) {
                    readyToServerLogs.add(log);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Uploads queued payloads one at a time while holding the queue lock, removing those reportLog
     * accepts and keeping failures for a later pass. Returns true after a full pass even when some
     * uploads failed, and false only when something throws.
     */
    static boolean reportLogs() {
        try {
            synchronized (readyToServerLogs) {
                Iterator<String> iterator = readyToServerLogs.iterator();
                while (iterator.hasNext()) {
                    boolean serverFlag = HornMonitor.reportLog(iterator.next());
                    if (serverFlag) {
                        iterator.remove();
                    }
                }
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Uploads one payload gzip-compressed as an octet-stream body. Returns true only when both the
     * HTTP code and the response body's status are 200. Null or empty input, failed compression or
     * a null call return false before any request is made.
     */
    static boolean reportLog(String log) {
        if (TextUtils.isEmpty(log)) {
            return false;
        }

        byte[] data = HornUtils.convertGZip(log);

        if (data == null) {
            return false;
        }
        RequestBody body = RequestBodyBuilder.build(data, "application/octet-stream");
        Call<HornFetcher.ReportResponse> call = HornUtils.obtainService().postLogData(body);
        if (call == null) {
            return false;
        }
        int statusCode = -1;
        int httpCode = -1;
        // With a retry count of 3, non-200 replies allow three attempts: the count drops to 2,
        // then 1, then 0, and at 0 the method gives up. A count of 1 or less allows a single
        // attempt.
        int retries = HornUtils.obtainRetryTimes();
        boolean isOk;
        Call<HornFetcher.ReportResponse> tempCall;
        // only a non-200 HTTP code is retried
        while (true) {
            try {
                // Each attempt executes a clone, so the original call is never executed itself and
                // can be cloned again.
                tempCall = call.clone();
                Response<HornFetcher.ReportResponse> response = tempCall.execute();
                // A null response here, or a 200 reply with a null body below, ends the method
                // without a retry.
                if (response == null) {
                    HornUtils.sleepForNext(retries);
                    return false;
                }
                httpCode = response.code();
                Logw.d("HORN_DEBUG", "loguploader url:" + response.url());
                Logw.d("HORN_DEBUG", "loguploader httpCode:" + httpCode);
                Logw.d("HORN_DEBUG", "loguploader message:" + response.message());

                if (httpCode != 200) {
                    HornUtils.sleepForNext(retries);
                    retries--;
                    if (retries > 0) {
                        continue;
                    }
                    return false;
                } else {
                    HornFetcher.ReportResponse reportResponse = response.body();
                    if (reportResponse == null) {
                        HornUtils.sleepForNext(retries);
                        return false;
                    } else {
                        statusCode = reportResponse.status;
                        Logw.d("HORN_DEBUG", "loguploader statusCode:" + statusCode);
                    }
                }
                // A 200 HTTP code with a body status other than 200 leaves isOk false and leaves
                // the loop without a retry.
                isOk = (httpCode == 200 && statusCode == 200);
            } catch (Throwable e) {
                // When both codes were already seen as 200, a later throwable skips the wait, but
                // the method still returns false.
                if (httpCode != 200 || statusCode != 200) {
                    HornUtils.sleepForNext(retries);
                }
                return false;
            }
            break;
        }
        if (!isOk) {
            HornUtils.sleepForNext(retries);
        }
        return isOk;
    }

    /**
     * Sends an alert at once instead of queuing it. If building fails, the empty string makes
     * reportLog return false immediately.
     */
    static boolean reportAlertLog(Context context, String token) {
        String alertLog = buildAlertLog(context, token);
        return HornMonitor.reportLog(alertLog);
    }

    /**
     * Builds a single config_alert entry whose source tag is the token and whose ts is the current
     * time in whole seconds.
     */
    private static String buildAlertLog(Context context, String token) {
        JSONArray outArray = new JSONArray();
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("category", "fe_config_report");
            jsonObj.put("category_type", "fe_perf");
            jsonObj.put("env", populateEnvObj(context));
            JSONArray array = new JSONArray();
            JSONObject tagObj = new JSONObject();
            tagObj.put("source", token);
            JSONObject logObj = new JSONObject();
            logObj.put("tags", tagObj);
            logObj.put("type", "config_alert");
            logObj.put("ts", System.currentTimeMillis() / 1000 + "");
            array.put(logObj);
            jsonObj.put("logs", array);
            outArray.put(jsonObj);

            Logw.d("HORN_DEBUG", "populate alert log" + outArray);
            return outArray.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the device and app description shared by every envelope. The token and the device id
     * each pass through HornUtils.obtainValue with a fallback argument. A JSONException propagates
     * to the callers, which turn it into an empty payload.
     */
    private static JSONObject populateEnvObj(Context context) throws JSONException {
        JSONObject envObj = new JSONObject();

        envObj.put("os", "Android");
        envObj.put("osVersion", Build.VERSION.RELEASE);
        envObj.put("sdkVersion", "0.2.6");
        envObj.put("deviceProvider", Build.MANUFACTURER);
        envObj.put("app", HornUtils.getPackageName(context));
        envObj.put("appVersion", HornUtils.getVersionName(context));
        envObj.put("deviceType", Build.MODEL);

        envObj.put("mccmnc", HornUtils.getMccmnc(context));
        String token = HornUtils.obtainToken(context);
        token = HornUtils.obtainValue(token, "YOUR_HORN_TOKEN");
        envObj.put("token", token);
        String deviceId = e.a().a(context);
        deviceId = HornUtils.obtainValue(deviceId, "");
        envObj.put("deviceId", deviceId);

        return envObj;
    }

    /**
     * Returns dst - src; callers pass a duration as src to move a timestamp, so src -100 and dst
     * 1000 give 1100.
     */
    private static long adjustBaseTime(long src, long dst) {
        return dst - src;
    }
}
