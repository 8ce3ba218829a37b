package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.c;
import com.dianping.nvnetwork.k;
import com.sankuai.erp.base.service.net.interceptor.UserIdentifier;

public class SiuaHeaderInterceptor implements c {

    public SiuaHeaderInterceptor(Context context){
    }

    @Override
    public k intercept(c.a chain) {
        Request request = chain.a();
        String userIdentification = UserIdentifier.getUserIdentification();
        // When no user identification is available the request is rebuilt without change and no
        // siua header is sent. An empty string counts as missing.
        if(TextUtils.isEmpty(userIdentification)){
            return chain.a(request.b().build());
        }else {
            return chain.a(request.b().addHeaders("siua", userIdentification).build());
        }
    }

}
