/*
 * Declares the RN update check as a Retrofit call: the request bean is POSTed as the body, and the
 * decoded response comes back as an RxJava Observable.
 */
package com.sankuai.erp.base.rn.upgrade;

import com.sankuai.erp.base.rn.upgrade.bean.ReactCheckUpdateRequest;
import com.sankuai.erp.base.rn.upgrade.bean.ReactCheckUpdateResponse;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * rn版本检测
 */
public interface IReactCheckUpdate {
    @POST("appupdate/rn/checkUpdate")
    rx.Observable<ReactCheckUpdateResponse> checkUpdate(@Body ReactCheckUpdateRequest reactCheckUpdateRequest);
}
