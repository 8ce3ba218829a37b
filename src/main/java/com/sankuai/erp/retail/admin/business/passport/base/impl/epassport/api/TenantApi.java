package com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.api;

import com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.bean.PoiState;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.d;

/**
 * 获取门店品牌 api
 */

public interface TenantApi {

    /**
     * These paths are relative, resolved against the API host set in TenantApiProvider.
     */
    @GET("api/v1/tenants/get-brand")
    d<String> getBrand();

    /**
     * The response body is left untyped as Object.
     */
    @GET("api/v2/staffs/role")
    d<Object> getRole();

    @GET("api/v1/pois/state")
    d<PoiState> getPoiState();

}
