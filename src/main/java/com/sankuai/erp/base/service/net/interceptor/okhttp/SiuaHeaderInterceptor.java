package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.base.service.net.interceptor.UserIdentifier;
import com.squareup.okhttp.r;
import com.squareup.okhttp.u;
import com.squareup.okhttp.w;

import java.io.IOException;

public class SiuaHeaderInterceptor implements r {

    private Context context;

    public SiuaHeaderInterceptor(Context context) {
        // The application context is kept so that a shorter-lived context passed in is not held by
        // the interceptor.
        this.context = context.getApplicationContext();
    }

    @Override
    public w intercept(a chain) throws IOException {
        u request = chain.b();
        String siua = UserIdentifier.getUserIdentification();
        // The siua header is set only when the identifier is non-empty; otherwise the request is
        // passed on as rebuilt.
        return chain.a(TextUtils.isEmpty(siua) ? request.h().a() : request.h().b("siua", siua).a());
    }
}
