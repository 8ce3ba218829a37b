/*
 * Registers as the Application's activity lifecycle listener and turns activity events into
 * statistics calls. Create, start, stop and save-state events go straight to Statistics. Resume
 * and pause emit automatic page-view and page-disappear records when StatisticsDelegate enables
 * them for the page key. On resume, labels are gathered from the launching Intent's URL query and
 * extras plus the labels already stored in the page's PageInfo, merged into one map with a nested
 * custom map, and written back into that PageInfo. On pause, the stored labels are copied into the
 * disappear record, cleared, and counter caching is queued on a background executor.
 */
package com.meituan.android.common.statistics;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.common.statistics.pageinfo.PageInfo;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.report.ReportStrategyController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.sankuai.android.jarvis.Jarvis;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * 采集Activity的onCreate，onResumed等事件，上报到云端大统计
 */
public class StatisticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Matched with String.matches, like every PTN_ pattern below, so the regex must cover the
     * whole key: "channel" matches but "sub_channel" does not.
     */
    private static final String CHANNEL = "channel";
    private static final String KEY_CUSTOM = "custom";
    private static final String KEY_MT_AURL = "mt_aurl";
    private static final String PTN_ACTIVITY = "(activity|topic)_?id";
    private static final String PTN_CAT = ".*(cat|cid).*";
    private static final String PTN_CINEMA = ".*(cinema|theatre|theater).*";
    private static final String PTN_COUPON = ".*coupon.*";
    private static final String PTN_CTPOI = "ct_poi";
    private static final String PTN_DEAL = ".*(deal|did).*";
    private static final String PTN_GOODS = ".*goods.*";
    private static final String PTN_KEYWORD = "(search_)?keyword";
    private static final String PTN_MAITON = ".*maiton.*";
    private static final String PTN_MOVIE = ".*(movie|mid).*";
    private static final String PTN_ORDER = ".*(order|bill|oid).*";
    /**
     * The lookahead keeps name-like keys out of the poi branch. "poiid" passes because nothing
     * after "poi" ends in "ame", so the trailing .* matches. "poi_name" fails because "_" + "n" +
     * "ame" satisfies the lookahead, and no other alternative matches it.
     */
    private static final String PTN_POI = "(poi(?!_*.+ame)|pid|merchant|shop).*|main_id";
    private static final String PTN_PRODUCT = ".*product.*";
    private static final String PTN_QUERY = ".*query.*";
    private static final String PTN_REGION = ".*(area|region).*";
    private static final String PTN_SEARCH = "search_?(key|id).*";
    private static final String PTN_SELECT = ".*select.*";
    private static final String PTN_SORT = ".*sort.*";
    private static final String PTN_STID = "stid";
    private static final String PTN_TRACE = ".*(trace|track).*";
    private static final String VAL_LAB_MATE = "mate_";//非规范key,代表演化的关系
    private static final String VAL_LAB_MOVE = "move_";//转移的入口

    /**
     * Set lazily on the first auto page-disappear and reused afterwards; only onActivityPaused
     * reads or writes it.
     */
    private ExecutorService executorService;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Statistics.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Statistics.startEvent(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every PageInfoManager lookup in this class is keyed by the same
        // AppUtil.generatePageInfoKey result, so resume and pause for one activity meet on the
        // same PageInfo.
        StatisticsDelegate delegate = StatisticsDelegate.getInstance();
        String pageKey = AppUtil.generatePageInfoKey(activity);
        if (delegate.isAutoPVEnabled(pageKey)) {
            // Runs before parseVal_lab so that a PageInfo exists for the key, and the parsed
            // labels can be synced into it and found again at pause.
            PageInfoManager.getInstance().addPageInfo(pageKey, activity.getClass().getName());
            Map<String, Object> val_lab = parseVal_lab(activity);
            String category = null;
            PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(pageKey);
            if (pageInfo != null) {
                category = pageInfo.getCategory();
            }
            // The PageInfo registration and label sync above happen even when Statistics is not
            // initialized; only the page-view write is skipped.
            if (!Statistics.isInitialized()) {
                return;
            }
            // A non-empty category from PageInfo selects that named channel; a null or empty
            // category falls back to the default channel.
            if (!TextUtils.isEmpty(category)) {
                Statistics.getChannel(category).writeAutoPageView(pageKey, val_lab);
            } else {
                Statistics.getChannel().writeAutoPageView(pageKey, val_lab);
            }
        }
    }


    @Override
    public void onActivityPaused(final Activity activity) {
        final String pageKey = AppUtil.generatePageInfoKey(activity);
        PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(pageKey);
        StatisticsDelegate delegate = StatisticsDelegate.getInstance();
        // Auto page-disappear is gated separately from auto page-view, so a page can report one
        // without the other.
        if (delegate.isAutoPDEnabled(pageKey)) {
            Map<String, Object> val_lab = new HashMap<>();
            if (pageInfo != null) {
                // Labels are copied into a fresh map before clearPageInfo runs, so the disappear
                // record keeps what the last resume stored. The next resume starts from an empty
                // label set for this page.
                val_lab.putAll(pageInfo.getValLab());
                pageInfo.clearValLab();
            }
            String category = null;
            PageInfo pi = PageInfoManager.getInstance().getPageInfo(pageKey);
            if (pi != null) {
                category = pi.getCategory();
            }
            // The PageInfo labels are already cleared at this point, so when Statistics is not
            // initialized they are dropped without being reported.
            if (!Statistics.isInitialized()) {
                return;
            }
            if (!TextUtils.isEmpty(category)) {
                Statistics.getChannel(category).writeAutoPageDisappear(pageKey, val_lab);
            } else {
                Statistics.getChannel().writeAutoPageDisappear(pageKey, val_lab);
            }

            // Lifecycle callbacks arrive on the main thread, so this lazy check-then-set is not
            // guarded by a lock.
            if (executorService == null) {
                executorService = Jarvis.a("Statistics-saveCounterToCache");
            }

            // The counter cache write is moved off the calling thread; only the application
            // context is used inside, not the activity itself.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    ReportStrategyController.saveCounterToCache(activity.getApplicationContext());
                }
            });
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Statistics.quitEvent(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Statistics.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // do nothing
    }

    /**
     * Converts an arbitrary argument map into BusinessInfo's canonical form via getBusinessInfo
     * and back to a map; the argument map is modified in place along the way.
     */
    private Map<String, Object> getBusinessMap(Map<String, Object> map) {
        return getBusinessInfo(map).toMap();
    }

    /**
     * Takes a nested "custom" entry (Map or JSONObject) out of args, then routes every other key
     * to a canonical BusinessInfo field using the first PTN_ pattern that matches its lower-cased
     * form. The order of the if-chain decides conflicts: "product_order" becomes sku_id because
     * PTN_PRODUCT is tested before PTN_ORDER, and "shop_cat" becomes cat_id before PTN_POI is
     * reached. Keys that match no pattern are copied into custom under their original spelling.
     */
    @Deprecated
    private BusinessInfo getBusinessInfo(Map<String, Object> args) {
        BusinessInfo p = new BusinessInfo();
        // A null or empty args map yields a BusinessInfo with all fields unset, including custom.
        if (args != null && args.size() > 0) {
            if (args.containsKey("custom")) {
                Object custom = args.get("custom");
                // The cast keeps the caller's own map instance, so the mate_ entries added later
                // land in that map. A custom value of any other type is not removed and later
                // falls through to the else branch as a plain custom entry named "custom".
                if (custom instanceof Map<?, ?>) {
                    p.custom = (Map<String, Object>) custom;
                    args.remove("custom");
                } else if (custom instanceof JSONObject) {
                    JSONObject cm = (JSONObject) custom;
                    p.custom = JsonUtil.jsonObjectToMap(cm);
                    args.remove("custom");
                }
            }
            // custom is always non-null from here on, so valLabMark can record mate_ aliases.
            if (p.custom == null) {
                p.custom = new HashMap<>();
            }
            // Iteration follows args' own entry order, so for a HashMap the order of names joined
            // into mate_ is not fixed.
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key))
                    continue;
                String original = key;
                // Matching uses the lower-cased key, and valLabMark records this lower-cased form,
                // while only unmatched keys keep the original spelling.
                key = key.toLowerCase();
                if (key.matches(PTN_PRODUCT)) {
                    p.sku_id = getValLabValue(entry.getValue());
                    valLabMark(key, "sku_id", p.custom);
                } else if (key.matches(PTN_ORDER)) {
                    p.order_id = getValLabValue(entry.getValue());
                    valLabMark(key, "order_id", p.custom);
                } else if (key.matches(PTN_CAT)) {
                    p.cat_id = getValLabValue(entry.getValue());
                    valLabMark(key, "cat_id", p.custom);
                } else if (key.matches(PTN_POI)) {
                    p.poi_id = getValLabValue(entry.getValue());
                    valLabMark(key, "poi_id", p.custom);
                } else if (key.matches(PTN_DEAL)) {
                    p.deal_id = getValLabValue(entry.getValue());
                    valLabMark(key, "deal_id", p.custom);
                } else if (key.matches(PTN_MOVIE)) {
                    p.movie_id = getValLabValue(entry.getValue());
                    valLabMark(key, "movie_id", p.custom);
                } else if (key.matches(PTN_GOODS)) {
                    p.goods_id = getValLabValue(entry.getValue());
                    valLabMark(key, "goods_id", p.custom);
                } else if (key.matches(PTN_MAITON)) {
                    p.maiton_id = getValLabValue(entry.getValue());
                    valLabMark(key, "maiton_id", p.custom);
                } else if (key.matches(PTN_COUPON)) {
                    p.coupon_id = getValLabValue(entry.getValue());
                    valLabMark(key, "coupon_id", p.custom);
                } else if (key.matches(PTN_REGION)) {
                    p.region_id = getValLabValue(entry.getValue());
                    valLabMark(key, "region_id", p.custom);
                } else if (key.matches(PTN_STID)) {
                    p.stid = getValLabValue(entry.getValue());
                    valLabMark(key, "stid", p.custom);
                } else if (key.matches(PTN_CTPOI)) {
                    p.ct_poi = getValLabValue(entry.getValue());
                    valLabMark(key, "ct_poi", p.custom);
                } else if (key.matches(PTN_SEARCH)) {
                    p.search_id = getValLabValue(entry.getValue());
                    valLabMark(key, "search_id", p.custom);
                } else if (key.matches(PTN_TRACE)) {
                    p.trace_id = getValLabValue(entry.getValue());
                    valLabMark(key, "trace_id", p.custom);
                } else if (key.matches(PTN_KEYWORD)) {
                    p.keyword = getValLabValue(entry.getValue());
                    valLabMark(key, "keyword", p.custom);
                } else if (key.matches(PTN_QUERY)) {
                    p.query_id = getValLabValue(entry.getValue());
                    valLabMark(key, "query_id", p.custom);
                } else if (key.matches(PTN_ACTIVITY)) {
                    p.activity_id = getValLabValue(entry.getValue());
                    valLabMark(key, "activity_id", p.custom);
                } else if (key.matches(PTN_CINEMA)) {
                    p.cinema_id = getValLabValue(entry.getValue());
                    valLabMark(key, "cinema_id", p.custom);
                } else if (key.matches(PTN_SORT)) {
                    p.sort_id = getValLabValue(entry.getValue());
                    valLabMark(key, "sort_id", p.custom);
                } else if (key.matches(PTN_SELECT)) {
                    p.select_id = getValLabValue(entry.getValue());
                    valLabMark(key, "select_id", p.custom);
                } else if (key.matches(CHANNEL)) {
                    p.channel = getValLabValue(entry.getValue());
                    valLabMark(key, "channel", p.custom);
                } else {
                    if (p.custom == null) {
                        p.custom = new HashMap<>();
                    }
                    p.custom.put(original, entry.getValue());
                }
            }
        }

        return p;
    }

    /**
     * Null becomes an empty string, so a matched key with a null value still sets its field, to
     * "".
     */
    private String getValLabValue(Object value) {
        if (null == value)
            return "";
        return value.toString();
    }

    /**
     * Keeps an "&"-joined list under mate_ in custom of every incoming key that differs from the
     * canonical name it was mapped to. For example, "productid" and then "orderno" give mate_ =
     * "productid&orderno". An exact key such as "stid" adds nothing. Empty names or a null custom
     * map are ignored.
     */
    private void valLabMark(String original, String valLab, Map<String, Object> custom) {

        if (TextUtils.isEmpty(original) || TextUtils.isEmpty(valLab) || custom == null) {
            return;
        }

        if (!valLab.equals(original)) {
            if (custom.containsKey(VAL_LAB_MATE)) {
                String mate = custom.get(VAL_LAB_MATE) + ("&" + original);
                custom.put(VAL_LAB_MATE, mate);
            } else {
                custom.put(VAL_LAB_MATE, original);
            }
        }

    }

    /**
     * 从URL参数和Intent extras中提取页面内容,数字、布尔值和字符串填充进Map
     */
    @Deprecated
    private static Map<String, String> doCalPageContentMap(Activity activity) {// 计算页面内容自定义属性的值
        // Parses the URL query first and the extras second, so an extra with the same key
        // overwrites the URL value.
        Map<String, String> contentMap = new HashMap<String, String>();
        Bundle extra = null;
        Uri uri = null;
        try {
            uri = activity.getIntent().getData();
            extra = activity.getIntent().getExtras();
        } catch (Throwable e) {
            // 此处容错处理，捕获所有错误
        }
        // Uses the still-encoded query, so "&" and "=" inside encoded values do not split pairs.
        // Each part is decoded only after splitting.
        if (null != uri && !TextUtils.isEmpty(uri.getEncodedQuery())) {
            String[] pairs = uri.getEncodedQuery().split("&");
            try {
                for (String pair : pairs) {
                    // Only an "=" after the first character splits a pair. Given "a=1&b&=c", the
                    // result is a -> "1", b -> "", and the raw string "=c" -> "", without
                    // decoding. A trailing "=" also gives "".
                    int idx = pair.indexOf("=");
                    String key;
                    // A malformed escape makes URLDecoder throw, which ends the whole loop in the
                    // catch below; pairs already added are kept.
                    if (idx > 0)
                        key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                    else
                        key = pair;
                    String value;
                    if (idx > 0 && pair.length() > idx + 1)
                        value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    else
                        value = "";
                    contentMap.put(key, value);
                }
            } catch (Throwable e) {
            }
        }
        if (extra != null) {
            try {
                Set<String> keys = extra.keySet();
                for (String key : keys) {
                    String value = "";
                    Object v = extra.get(key);
                    // Only numbers, booleans and strings are kept; any other extra type, and null,
                    // is skipped.
                    if (v instanceof Number || v instanceof Boolean) {
                        value = v.toString();
                        contentMap.put(key, value);
                    } else if (v instanceof String) {
                        value = (String) v;
                        contentMap.put(key, value);
                    }
                }
            } catch (RuntimeException e) {
            }
        }

        return contentMap;
    }

    /**
     * 解析Bundle&&URL&&PageInfoManager.pageInfoMap->Map
     */
    private Map<String, Object> parseVal_lab(Activity activity) {// 计算页面内容自定义属性的值
        // The URL and the extras are first parsed into separate maps. Whitelisted keys
        // (isValLabKey) sit at the top level, and all other keys go into a nested "custom" map.
        Map<String, Object> val_lab = new HashMap<>();
        Map<String, Object> urlVal = new HashMap<>();
        Map<String, Object> bundleVal = new HashMap<>();
        Bundle extra = null;//extra数据流
        Uri uri = null;//URL数据流
        try {
            uri = activity.getIntent().getData();
            extra = activity.getIntent().getExtras();
        } catch (Throwable e) {
            // 此处容错处理，捕获所有错误
        }
        String key;
        String value;

        /*URL 包括(URL中带参数,Schema,以及内部其他跳转传递的URL本身)*/
        if (null != uri && !TextUtils.isEmpty(uri.getEncodedQuery())) {
            // Splitting and decoding follow the same rules as doCalPageContentMap. Empty keys, as
            // from "a=1&&b=2", are skipped after decoding.
            String[] pairs = uri.getEncodedQuery().split("&");
            try {
                for (String pair : pairs) {
                    int idx = pair.indexOf("=");
                    if (idx > 0)
                        key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                    else
                        key = pair;
                    if (idx > 0 && pair.length() > idx + 1)
                        value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    else
                        value = "";
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // The whitelist is checked case-insensitively, but the key is stored with its
                    // original spelling.
                    if (isValLabKey(key)) {
                        urlVal.put(key, value);
                    } else {
                        if (urlVal.containsKey("custom")) {
                            Map<String, Object> customMap = (Map<String, Object>) urlVal.get("custom");
                            customMap.put(key, value);
                        } else {
                            Map<String, Object> customMap = new HashMap<>();
                            customMap.put(key, value);
                            urlVal.put("custom", customMap);
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }

        /*Bundle传递*/
        if (extra != null) {
            try {
                Set<String> keys = extra.keySet();
                for (String k : keys) {
                    Object v = extra.get(k);
                    // Unlike doCalPageContentMap, any non-null extra is kept here, converted with
                    // toString.
                    value = v != null ? v.toString() : null;
                    if (value != null) {
                        key = k;
                        if (!TextUtils.isEmpty(key)) {
                            if (isValLabKey(key)) {
                                bundleVal.put(key, value);
                            } else {
                                if (bundleVal.containsKey("custom")) {
                                    ((Map<String, Object>) bundleVal.get("custom")).put(key, value);
                                } else {
                                    Map<String, Object> customMap = new HashMap<>();
                                    customMap.put(key, value);
                                    bundleVal.put("custom", customMap);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }

        /*整合数据流*/
        try {
            //custom子项,最后统一放入val_lab的custom中
            Map<String, Object> custom = new HashMap<>();

            // getCustomMap removes each source's "custom" entry before putAll, so the nested maps
            // are merged key by key instead of replacing each other.
            Map<String, Object> customBundle = getCustomMap(bundleVal);
            if (customBundle != null)
                custom.putAll(customBundle);
            // Merge order is extras, then URL, then stored PageInfo labels, and later putAll calls
            // win. For example, extras {poi_id=3, tab=2} and the query "poi_id=5&from=home" give
            // poi_id=5 and custom {tab=2, from=home}.
            val_lab.putAll(bundleVal);

            Map<String, Object> customURL = getCustomMap(urlVal);
            if (customURL != null)
                custom.putAll(customURL);
            val_lab.putAll(urlVal);

            // The labels stored in PageInfo take part in the merge, so values added to PageInfo
            // since the last clear override both the URL and the extras.
            PageInfo pi = PageInfoManager.getInstance().getPageInfo(AppUtil.generatePageInfoKey(activity));
            if (pi != null) {
                ConcurrentHashMap<String, Object> pageInfo = pi.getValLab();
                if (pageInfo != null) {
                    Map<String, Object> customPage = getCustomMap(pageInfo);
                    if (customPage != null)
                        custom.putAll(customPage);
                    val_lab.putAll(pageInfo);
                }
            }

            // The merged custom map is attached only when it is non-empty; an empty string key and
            // a null key are removed first.
            if ((custom != null) && (custom.size() > 0)) {
                custom.remove("");
                custom.remove(null);
                val_lab.put("custom", custom);
            }

            val_lab.remove("");
            val_lab.remove(null);
        } catch (Throwable e) {
        }

        // Any non-null URI, even one without a query, adds its full string under mt_aurl inside
        // custom, creating custom if needed.
        if (null != uri) {
            try {
                if (val_lab.containsKey("custom")) {
                    Object custom = val_lab.get("custom");
                    if (custom instanceof JSONObject) {
                        ((JSONObject) custom).put(KEY_MT_AURL, uri.toString());
                    } else if (custom instanceof Map<?, ?>) {
                        ((Map<String, Object>) custom).put(KEY_MT_AURL, uri.toString());
                    }
                } else {
                    Map<String, Object> customMap = new HashMap<>();
                    customMap.put(KEY_MT_AURL, uri.toString());
                    val_lab.put("custom", customMap);
                }
            } catch (Exception e) {
            }
        }



        // The merged map replaces the page's stored labels, so onActivityPaused later reports
        // exactly this map plus anything added to PageInfo in between.
        synchroValLabToPageInfo(AppUtil.generatePageInfoKey(activity), val_lab);
        return val_lab;
    }

    /**
     * 是否是ValLab的Key
     */
    private boolean isValLabKey(String key) {
        // The whitelist uses these exact spellings, ignoring case. Keys such as "ct_poi" or
        // "trace_id" are not on it and go into custom.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return key.equalsIgnoreCase("abtest")
                || key.equalsIgnoreCase("order_id")
                || key.equalsIgnoreCase("cat_id")
                || key.equalsIgnoreCase("poi_id")
                || key.equalsIgnoreCase("deal_id")
                || key.equalsIgnoreCase("movie_id")
                || key.equalsIgnoreCase("goods_id")
                || key.equalsIgnoreCase("maiton_id")
                || key.equalsIgnoreCase("coupon_id")
                || key.equalsIgnoreCase("region_id")
                || key.equalsIgnoreCase("stid")
                || key.equalsIgnoreCase("ctpoi")
                || key.equalsIgnoreCase("traceid")
                || key.equalsIgnoreCase("keyword")
                || key.equalsIgnoreCase("activityid")
                || key.equalsIgnoreCase("cinemaid")
                || key.equalsIgnoreCase("sortid")
                || key.equalsIgnoreCase("selectid")
                || key.equalsIgnoreCase("query_id")
                || key.equalsIgnoreCase("index")
                || key.equalsIgnoreCase("ad_id")
                || key.equalsIgnoreCase("title")
                || key.equalsIgnoreCase("biz_id")
                || key.equalsIgnoreCase("sku_id")
                || key.equalsIgnoreCase("search_id");
    }

    /**
     * Has a side effect: the "custom" entry is removed from the given map even when its value is
     * neither a Map nor a JSONObject, in which case null is returned and the value is dropped.
     */
    private Map<String, Object> getCustomMap(Map<String, Object> map) {
        if (null == map) {
            return null;
        }
        if (map.containsKey("custom")) {
            Object customMap = map.get("custom");
            map.remove("custom");
            if (customMap instanceof Map<?, ?>) {
                // The nested Map is returned as-is, not copied, so later puts into the merged map
                // do not touch it.
                return (Map<String, Object>) customMap;
            } else if (customMap instanceof JSONObject) {
                JSONObject json = (JSONObject) customMap;
                return JsonUtil.jsonObjectToMap(json);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Removes keys that match any PTN_ pattern. The raw key is tested without lower-casing, so
     * "PoiId" is kept while "poiid" is removed.
     */
    private void tidyMaps(Map<String, String> contentMap) {
        // IMPORTANT :此次种移除的一般就是业务数据了
        for (String key : contentMap.keySet()) {
            if (key.matches(PTN_PRODUCT)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_ORDER)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_CAT)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_POI)) {// 匹配poi开头但poi_name这种名称不删
                contentMap.remove(key);
            } else if (key.matches(PTN_DEAL)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_MOVIE)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_GOODS)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_MAITON)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_COUPON)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_REGION)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_STID)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_CTPOI)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_SEARCH)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_TRACE)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_KEYWORD)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_QUERY)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_ACTIVITY)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_CINEMA)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_SORT)) {
                contentMap.remove(key);
            } else if (key.matches(PTN_SELECT)) {
                contentMap.remove(key);
            }
        }
    }

    /**
     * 将{@link PageInfo}中的valLab展开写入contentMap,custom中的项平铺并记录在move_中
     */
    private void addPageInfoValLab(String pageKey, Map<String, String> contentMap) {
        // Flattens the page's stored labels into a string map. Entries inside custom are lifted to
        // the top level, and their names are appended to move_. For example, custom {from=home,
        // tab=2} adds from, tab and move_="from&tab", in map iteration order.
        try {

            PageInfo pi = PageInfoManager.getInstance().getPageInfo(pageKey);

            if (pi != null) {
                Map<String, Object> valLab = pi.getValLab();
                for (String key : valLab.keySet()) {
                    Object value = valLab.get(key);
                    // Other custom value types are skipped entirely, and a null value inside
                    // custom is skipped without being listed in move_.
                    if ("custom".equals(key)) {// custom目前只处理Map和JSONObject
                        if (value instanceof Map) {
                            Map<String, Object> map = (Map<String, Object>) value;
                            for (String k : map.keySet()) {
                                Object v = map.get(k);
                                if (null != v) {
                                    contentMap.put(k, v.toString());
                                    if (contentMap.containsKey(VAL_LAB_MOVE)) {
                                        String move_key = contentMap.get(VAL_LAB_MOVE) + "&" + k;
                                        contentMap.put(VAL_LAB_MOVE, move_key);
                                    } else {
                                        contentMap.put(VAL_LAB_MOVE, k);
                                    }
                                }
                            }
                        } else if (value instanceof JSONObject) {
                            Map<String, Object> map = JsonUtil.jsonObjectToMap((JSONObject) value);
                            for (String k : map.keySet()) {
                                Object v = map.get(k);
                                if (null != v) {
                                    contentMap.put(k, v.toString());
                                    if (contentMap.containsKey(VAL_LAB_MOVE)) {
                                        String move_key = contentMap.get(VAL_LAB_MOVE) + "&" + k;
                                        contentMap.put(VAL_LAB_MOVE, move_key);
                                    } else {
                                        contentMap.put(VAL_LAB_MOVE, k);
                                    }
                                }
                            }
                        }
                    } else {
                        // Top-level entries overwrite same-named keys already in contentMap,
                        // including keys lifted from custom earlier in the loop.
                        contentMap.put(key, value.toString());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 用传递的Map替换PageInfo中的valLab
     */
    private void synchroValLabToPageInfo(final String pageKey, Map<String, Object> contentMap) {
        // Clear-then-add replaces the stored labels instead of merging them. Nothing happens when
        // no PageInfo exists for the key, and any exception is swallowed.
        try {
            PageInfo pi = PageInfoManager.getInstance().getPageInfo(pageKey);
            if (pi != null) {
                pi.clearValLab();
                pi.addValLab(contentMap);
            }
        } catch (Exception e) {
        }
    }
}
