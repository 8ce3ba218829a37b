package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.text.TextUtils;

import com.sankuai.erp.base.service.common.ValueProvider;
import com.squareup.okhttp.r;
import com.squareup.okhttp.u;
import com.squareup.okhttp.w;

import java.io.IOException;

/**
 * 用于为没有UUID的请求添加UUID
 */

public class UuidInterceptor implements r {


    private ValueProvider uuidSource;

    public UuidInterceptor(ValueProvider uuidSource) {
        this.uuidSource = uuidSource;
    }

    @Override
    public w intercept(a chain) throws IOException {
        u request = chain.b();
        // A uuid is added only when neither check on the request finds one and a source exists, so
        // a uuid already present is never overwritten.
        if (!request.a().m().contains("uuid")
                && TextUtils.isEmpty(request.a().c("uuid"))
                && uuidSource != null) {
            request = request.h().a(request.a().o().a("uuid", uuidSource.getValue()).c()).a();
        }

        return chain.a(request);
    }
}
