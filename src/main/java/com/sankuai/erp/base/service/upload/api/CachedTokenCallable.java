package com.sankuai.erp.base.service.upload.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.time.c;
import com.sankuai.erp.base.service.upload.dto.ImageTokenRes;
import com.sankuai.erp.base.service.utils.GsonUtils;

import rx.d;
import rx.functions.e;

/**
 * Reads the image token cached in preferences; repository must be set before call().
 */
public class CachedTokenCallable implements e {
    public UploadRepository repository;

    @Override
    public Object call() {
        return loadCachedToken();
    }

    public d<ImageTokenRes> loadCachedToken() {
        SharedPreferences preferences = UploadRepository.getPreferences(repository);
        //noinspection ConstantConditions
        String cachedTokenJson = preferences.getString("SP_KEY_IMAGE_TOKEN", null);
        ImageTokenRes cachedToken = null;
        if (!TextUtils.isEmpty(cachedTokenJson)) {
            cachedToken = GsonUtils.fromJson3(cachedTokenJson, ImageTokenRes.class);
        }
        // 补偿15秒超时
        if (cachedToken != null && c.a() + 15 * 1000 < cachedToken.getExpireTime()) {
            return d.a(cachedToken);
        }
        return d.c();
    }
}
