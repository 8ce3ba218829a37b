/*
 * Null-tolerant emptiness test: a null list counts as empty, as does one with no elements.
 */
package com.sankuai.erp.base.service.utils;

import java.util.List;

/**
 * 集合类相关工具
 */
public final class ListUtils {
    /**
     * 判断集合是否为空
     */
    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }
}
