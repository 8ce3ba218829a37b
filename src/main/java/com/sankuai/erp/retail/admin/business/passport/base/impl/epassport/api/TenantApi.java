/*
 * Declares three GET endpoints relative to the API host; each call returns an RxJava Observable.
 * TenantApiProvider builds the implementation.
 */
package com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.api;

import com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.bean.PoiState;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

/**
 * 获取门店品牌 api
 */

public interface TenantApi {

    @GET("api/v1/tenants/get-brand")
    Observable<String> getBrand();

    @GET("api/v2/staffs/role")
    Observable<Object> getRole();

    /**
     * The response body is mapped into PoiState.
     */
    @GET("api/v1/pois/state")
    Observable<PoiState> getPoiState();

}
