/*
 * Declares one Retrofit GET call to /api/v1/activities that passes clientType as a query parameter
 * and emits an ActivityBean through an RxJava Observable.
 */
package com.sankuai.erp.retail.admin.business.cps.api;

import com.sankuai.erp.retail.admin.business.cps.bean.ActivityBean;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 活动接口
 */
public interface IActivityApi {

    @GET("/api/v1/activities")
    Observable<ActivityBean> getActivities(@Query("clientType") String clientType);
}
