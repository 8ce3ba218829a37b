package com.meituan.android.common.statistics.entity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The business ids an event carries, each under its own key, plus the custom values.
 */
public class BusinessInfo {
    public Map<String, Object> custom;
    public String sku_id, order_id, cat_id, poi_id, deal_id, movie_id, goods_id, maiton_id, coupon_id, region_id,
            stid, ct_poi, search_id, trace_id, keyword, query_id, activity_id, cinema_id, sort_id, select_id,
            channel;

    /**
     * The ids that are set, under their field names, and the custom values under "custom".
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // getFields lists every public field, custom included, so a new public field joins the map
        // by itself.
        for (Field field : BusinessInfo.class.getFields()) {
            try {
                // Null fields are left out, so the map never holds a null value.
                if (field.get(this) != null) {
                    map.put(field.getName(), field.get(this));
                }
            } catch (IllegalAccessException ignored) {
                // public fields are always readable
            }
        }
        return map;
    }
}
