package com.meituan.android.common.statistics.pageinfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The page infos of the process, by page key.
 */
public final class PageInfoManager {
    private static final PageInfoManager INSTANCE = new PageInfoManager();
    private final ConcurrentHashMap<String, PageInfo> pages = new ConcurrentHashMap<>();

    public static PageInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the info a page already has.
     */
    public void addPageInfo(String pageKey, String className) {
        // putIfAbsent keeps the first info, so a later add with another class name is ignored.
        pages.putIfAbsent(pageKey, new PageInfo(className));
    }

    public PageInfo getPageInfo(String pageKey) {
        // Checked first because ConcurrentHashMap.get throws on a null key.
        return pageKey == null ? null : pages.get(pageKey);
    }
}
