/*
 * Turns the image token stored as JSON under SP_KEY_IMAGE_TOKEN in the repository's preferences
 * into an Observable. GsonUtils parses the JSON, and the token is emitted only when c.a() plus
 * 15,000 is below its expire time. A missing, empty or too-close token yields an empty Observable.
 */
package com.sankuai.erp.base.service.upload.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.time.c;
import com.sankuai.erp.base.service.upload.dto.ImageTokenRes;
import com.sankuai.erp.base.service.utils.GsonUtils;

import rx.Observable;
import rx.functions.Func0;

public class CachedTokenCallable implements Func0 {
    /**
     * Must be assigned before call(), since the preferences are reached through it.
     */
    public UploadRepository repository;

    @Override
    public Object call() {
        return loadCachedToken();
    }

    public Observable<ImageTokenRes> loadCachedToken() {
        SharedPreferences preferences = UploadRepository.getPreferences(repository);
        //noinspection ConstantConditions
        String cachedTokenJson = preferences.getString("SP_KEY_IMAGE_TOKEN", null);
        ImageTokenRes cachedToken = null;
        if (!TextUtils.isEmpty(cachedTokenJson)) {
            cachedToken = GsonUtils.fromJson(cachedTokenJson, ImageTokenRes.class);
        }
        // 补偿15秒超时
        if (cachedToken != null && c.a() + 15 * 1000 < cachedToken.getExpireTime()) {
            return Observable.just(cachedToken);
        }
        return Observable.empty();
    }
}
