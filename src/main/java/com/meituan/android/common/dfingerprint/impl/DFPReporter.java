/*
 * Reporter that rejects empty payloads and sends every report as JSON, whatever content type the
 * caller passes. Its Builder overrides only narrow the return types, so chained calls keep the
 * DFPReporter.Builder type and build() returns a DFPReporter.
 */
package com.meituan.android.common.dfingerprint.impl;

import com.meituan.android.common.dfingerprint.network.BaseReporter;
import com.meituan.android.common.dfingerprint.network.ContentType;
import com.meituan.android.common.dfingerprint.network.IResponseParser;

import okhttp3.Interceptor;

/**
 * 指纹上传，基于Okhttp
 */
public class DFPReporter extends BaseReporter {
    private DFPReporter(Builder builder) {
        super(builder);
    }

    @Override
    public boolean report(String report, ContentType contentType) {
        if (report.isEmpty()) {
            return false;
        }
        //不管传入什么ContentType, 都使用json
        return super.report(report, ContentType.application_json);
    }

    public static final class Builder extends BaseReporter.Builder {

        @Override
        public Builder addResponseParser(IResponseParser handle) {
            super.addResponseParser(handle);
            return this;
        }

        @Override
        public Builder addInterceptor(Interceptor interceptor) {
            super.addInterceptor(interceptor);
            return this;
        }

        @Override
        public DFPReporter build() {
            // The base build() result is discarded; the reporter is constructed directly from this
            // builder's settings.
            super.build();
            return new DFPReporter(this);
        }
    }
}
