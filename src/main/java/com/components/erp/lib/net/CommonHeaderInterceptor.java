/*
 * Rewrites every outgoing OkHttp request before it is sent. It appends the app version and source
 * as query parameters, then attaches login token, cookie, device and user-agent headers. The
 * values come from AccountManager2's config, UserStateManager, UserIdentifier and UserAgent, and
 * are read again on each request, so changes to the user or config apply to the next call.
 */
package com.components.erp.lib.net;

import android.os.Build;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.sankuai.erp.base.service.net.interceptor.UserIdentifier;
import com.components.erp.lib.util.UserAgent;
import com.components.erp.lib.util.UserStateManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一添加某些请求头的拦截器
 */
public class CommonHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            Request request = chain.request();
            // addQueryParameter appends to the existing query, so a request that already carries v
            // or s gets a second value.
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("v", AccountManager2.getInstance().getConfig().getAppVersion())
                    .addQueryParameter("s", AccountManager2.getInstance().getConfig().getSourceParam())
                    .build();
            Request.Builder builder = request.newBuilder();
            // The logged-in user's access token wins and the account manager's token is the
            // fallback; if both are empty, no login-token header is sent.
            if (UserStateManager.userInfo != null && !TextUtils.isEmpty(UserStateManager.userInfo.getAccessToken())) {
                builder.addHeader("login-token", UserStateManager.userInfo.getAccessToken());
            } else if (!TextUtils.isEmpty(AccountManager2.getInstance().getToken())) {
                builder.addHeader("login-token", AccountManager2.getInstance().getToken());
            }
            String platform = "platform=" + AccountManager2.getInstance().getConfig().getPlatform() + ";";
            String uuid = "uuid=" + AccountManager2.getInstance().getConfig().getUuid() + ";";
            String model = "model=" + Build.MODEL;
            // Produces one header such as platform=P;os-cate=2;os=Android;uuid=U;model=M, in which
            // the model entry has no trailing semicolon.
            builder.addHeader("Cookie", platform + "os-cate=2;os=Android;" + uuid + model);
            builder.addHeader("sandbox-retail", "gray-release-sjst-retailmain");

            int deviceType = AccountManager2.getInstance().getConfig().getDeviceType();
            // A device type of -1 leaves the header out.
            if (deviceType != -1) {
                builder.addHeader("device-type", deviceType + "");
            }

            builder.addHeader("sn", Build.SERIAL);

            if (!TextUtils.isEmpty(UserIdentifier.getUserIdentification())) {
                builder.addHeader("siua", UserIdentifier.getUserIdentification());
            }

            String userAgent = UserAgent.getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("x-user-agent", userAgent);
            }
            return chain.proceed(builder.url(url).build());
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

}
