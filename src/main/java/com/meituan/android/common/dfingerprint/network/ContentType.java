package com.meituan.android.common.dfingerprint.network;

/**
 * Content types a report can be sent as.
 */
public enum ContentType {
    application_json("application/json; charset=utf-8");

    final String mediaType;

    ContentType(String mediaType) {
        this.mediaType = mediaType;
    }
}
