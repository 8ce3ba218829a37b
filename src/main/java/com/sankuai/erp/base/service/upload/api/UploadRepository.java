/*
 * Keeps one shared instance that holds the private SP_NAME_UPLOAD_TOKEN preferences and an
 * UploadApi client, built lazily through a holder class. The static getPreferences accessor lets
 * CachedTokenCallable read the stored token.
 */
package com.sankuai.erp.base.service.upload.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.erp.base.service.knb.KnbDevMode;
import com.sankuai.erp.base.service.net.RetrofitProvider;
import com.sankuai.erp.base.service.utils.AppUtils;

public final class UploadRepository {
    private SharedPreferences preferences;
    private UploadApi uploadApi;

    public UploadRepository() {
        preferences = AppUtils.getApplication().getSharedPreferences("SP_NAME_UPLOAD_TOKEN", Context.MODE_PRIVATE);
        // The base URL is taken from KnbDevMode.urlProvider once, at construction.
        uploadApi = RetrofitProvider.getRetrofit(KnbDevMode.urlProvider.get())
                .create(UploadApi.class);
    }

    public static SharedPreferences getPreferences(UploadRepository repository) {
        return repository.preferences;
    }

    /**
     * Its initialiser runs on first use, so the instance is built once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private final static UploadRepository INSTANCE = new UploadRepository();

        public static UploadRepository getInstance() {
            return UploadRepository.InstanceHolder.INSTANCE;
        }
    }

    public static UploadRepository getInstance() {
        return UploadRepository.InstanceHolder.getInstance();
    }

    public UploadApi getUploadApi() {
        return uploadApi;
    }
}
