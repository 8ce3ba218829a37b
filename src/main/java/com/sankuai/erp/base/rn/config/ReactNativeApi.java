/*
 * Declares two Retrofit-style GET calls that fetch a ReactNativeSwitchBean as an rx Observable,
 * one from the release JSON path and one from the test path, each passing a timestamp as query
 * parameter t.
 */
package com.sankuai.erp.base.rn.config;

import com.sankuai.erp.base.rn.config.bean.ReactNativeSwitchBean;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface ReactNativeApi {
    @GET("/v1/mss_YOUR_ACCOUNT_ID/config/retail-rn-config.json")
    Observable<ReactNativeSwitchBean> getReactNativeConfig(@Query("t") Long timeStamp);


    @GET("v1/mss_YOUR_ACCOUNT_ID/config/retail-rn-config-test.json")
    Observable<ReactNativeSwitchBean> getReactNativeConfigDebug(@Query("t") Long timeStamp);
}
