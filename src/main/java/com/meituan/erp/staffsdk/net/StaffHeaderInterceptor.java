/*
 * Retrofit interceptor that adds SDK identity data to each staff request before it is sent. It
 * appends the s and v query parameters from StaffSDKInfoProvider and adds a cookie built from the
 * login token and device fields. It also adds the device serial and optional user-agent,
 * device-type and siua headers, then proceeds with the rewritten request.
 */
package com.meituan.erp.staffsdk.net;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.epassport.utils.LoginInfoStore;
import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.StaffSDKInfoProvider;
import com.meituan.erp.staffsdk.utls.UserAgentUtils;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffHeaderInterceptor implements Interceptor {

    @SuppressLint("HardwareIds")
    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        try {
            StaffSDKInfoProvider staffInfo = StaffSDK.INSTANCE.getStaffSDKInfoProvider();
            // Without a provider, the request passes through untouched.
            if (staffInfo == null) {
                return chain.proceed(chain.request());
            }

            Request.Builder requestBuilder = chain.request().newBuilder();
            // Built here only to read the current URL, which is then rewritten with the extra
            // query parameters on the same builder.
            Request request = requestBuilder.build();
            requestBuilder.url(HttpUrl.parse(request.url()).newBuilder()
                    .addQueryParameter("s", staffInfo.getSourceParam())
                    .addQueryParameter("v", staffInfo.getVersionParam())
                    .build()
                    .toString());

            requestBuilder.addHeader("cookie", buildCookie(staffInfo));
            requestBuilder.addHeader("sn", Build.SERIAL);

            String userAgent = getUserAgent();
            if(!TextUtils.isEmpty(userAgent)) {
                requestBuilder.addHeader("X-User-Agent", userAgent);
            }

            // A value of -1 marks an unset device type, and then no header is sent.
            if(staffInfo.getDeviceType() != -1) {
                requestBuilder.addHeader("device-type", String.valueOf(staffInfo.getDeviceType()));
            }

            String siua = StaffSDK.INSTANCE.getStaffSDKInfoProvider().getSiua();
            if (!TextUtils.isEmpty(siua)) {
                requestBuilder.addHeader("siua", siua);
            }

            return chain.proceed(requestBuilder.build());
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Joins key=value pairs with ";", for example "os=Android;os-cate=2;…". HashMap iteration sets
     * the pair order, and a null value is written as the text null.
     */
    private String buildCookie(StaffSDKInfoProvider staffInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("login-token", LoginInfoStore.getAccessToken(StaffSDK.INSTANCE.getAppContext()));
        map.put("platform", String.valueOf(staffInfo.getPlatform()));
        map.put("os-cate", String.valueOf(2));
        map.put("os", "Android");
        map.put("uuid", staffInfo.getUuid());
        map.put("model", Build.MODEL);
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pairs.add(entry.getKey() + "=" + entry.getValue());
        }
        return TextUtils.join(";", pairs);
    }

    private String getUserAgent() {
        return UserAgentUtils.getUserAgent();
    }


}
