/*
 * Adds a siua header holding the current user identification to each request; when the
 * identification is null or empty, the request is rebuilt without it. The constructor ignores its
 * context.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Response2;
import com.sankuai.erp.base.service.net.interceptor.UserIdentifier;

public class SiuaHeaderInterceptor implements Interceptor2 {

    public SiuaHeaderInterceptor(Context context){
    }

    @Override
    public Response2 intercept(Interceptor2.InterceptorChain chain) {
        Request request = chain.getRequest();
        // Read on every request, so a change in identification applies to the next call.
        String userIdentification = UserIdentifier.getUserIdentification();
        if(TextUtils.isEmpty(userIdentification)){
            return chain.proceed(request.newBuilder().build());
        }else {
            return chain.proceed(request.newBuilder().addHeaders("siua", userIdentification).build());
        }
    }

}
