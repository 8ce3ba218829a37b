package com.meituan.android.common.dfingerprint.collection.models;

/**
 * The hash of one media file and its modification date.
 */
public class HashInfo {
    private final String md5;
    private final long date;

    public HashInfo(String md5, long date) {
        this.md5 = md5;
        this.date = date;
    }
}
