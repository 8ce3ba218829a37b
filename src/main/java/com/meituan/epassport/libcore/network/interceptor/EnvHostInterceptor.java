/*
 * Rewrites the scheme and host of each outgoing request from EPassportEnv, keeping the path and
 * query unchanged. Before each request it picks the host from the current account type, unless the
 * environment is beta, and then swaps that host into the URL. If the scheme or host is empty, or
 * the URL does not parse, the request goes on unchanged.
 */
package com.meituan.epassport.libcore.network.interceptor;

import android.text.TextUtils;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.libcore.network.NetworkConstants;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class EnvHostInterceptor implements Interceptor {

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        configureEnvHost();
        if (TextUtils.isEmpty(EPassportEnv.INSTANCE.getScheme()) || TextUtils.isEmpty(EPassportEnv.INSTANCE.getHost())) {
            return chain.proceed(chain.request());
        }
        HttpUrl url = HttpUrl.parse(chain.request().url());
        if (url == null) return chain.proceed(chain.request());
        HttpUrl newUrl = url.newBuilder()
                .scheme(EPassportEnv.INSTANCE.getScheme())
                .host(EPassportEnv.INSTANCE.getHost())
                .build();
        String urlStr = newUrl.toString();
        return chain.proceed(chain.request().newBuilder().url(urlStr).build());
    }

    /**
     * Runs on every request, so a change of account type applies from the next call. In beta, the
     * env keeps whatever host it already holds. Example: account type 11 matches the list and
     * selects the secondary host, while type 1 falls through to the primary host.
     */
    private void configureEnvHost() {
        if (EPassportEnv.INSTANCE.isBeta()) {
            return;
        }
        int accountType = AccountGlobal.INSTANCE.getAccountParams().getAccountType();
        for (int item : NetworkConstants.alternateHostAccountTypes) {
            if (accountType != item) continue;
            EPassportEnv.INSTANCE.setHost("auth-secondary.example");
            EPassportEnv.INSTANCE.setScheme("https");
            return;
        }
        EPassportEnv.INSTANCE.setHost("auth-primary.example");
        EPassportEnv.INSTANCE.setScheme("https");
    }
}
