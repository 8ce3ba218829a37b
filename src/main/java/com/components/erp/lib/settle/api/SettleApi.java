/*
 * Retrofit service declaring the settle-in endpoints: area lookup, settle result, activation, shop
 * settle-in, categories and protocols. Each method returns an unexecuted Call whose body is
 * wrapped in Result. Instances are built by SettleApiProvider.
 */
package com.components.erp.lib.settle.api;

import com.components.erp.lib.settle.bean.ActivateCodeReq;
import com.components.erp.lib.settle.bean.ActivateCodeResp;
import com.components.erp.lib.settle.bean.AddressResp;
import com.components.erp.lib.settle.bean.CategoryTO;
import com.components.erp.lib.settle.bean.IsActivateReq;
import com.components.erp.lib.settle.bean.IsActivateResp;
import com.components.erp.lib.settle.bean.ProtocolResp;
import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.settle.bean.SettlePoiReq;
import com.components.erp.lib.settle.bean.SettlePoiResp;
import com.components.erp.lib.settle.bean.TenantState;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 入驻相关 API
 */
public interface SettleApi {

    /**
     * 根据经纬度查看城市地区
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @return 地区信息
     */
    @GET("api/v2/admin/areas/location")
    Call<Result<List<AddressResp>>> queryAreasByLocation(@Query("longitude") double longitude,
                                                         @Query("latitude") double latitude);

    /**
     * 查询入驻结果
     *
     * @param businessType 业务类型
     * @return 入驻结果
     */
    @GET("api/v2/settle/result")
    Call<Result<TenantState>> querySettleResult(@Query("businessType") int businessType);

    /**
     * Returns an ActivateCodeResp whose bizToken identifies the activation record that is later
     * checked for activation status.
     */
    @POST("api/v1/activateCode/activateByTenant")
    Call<Result<ActivateCodeResp>> activateByTenant(@Body ActivateCodeReq activateCodeReq);

    /**
     * Reports freeze, expiry and status, where status is STATUS_ACTIVATED or STATUS_UNACTIVATED.
     */
    @POST("api/v1/activateCode/isActivatedByTenant")
    Call<Result<IsActivateResp>> isActivatedByTenant(@Body IsActivateReq isActivateReq);

    /**
     * Takes the same request and response types as settlePoiV1 but posts them to the v2 path.
     */
    @POST("api/v2/settle")
    Call<Result<SettlePoiResp>> settlePoi(@Body SettlePoiReq settlePoiReq);

    /**
     * The Java parameter is named category but is sent as the "type" query parameter.
     */
    @GET("api/v2/categories")
    Call<Result<List<CategoryTO>>> listCategories(@Query("type") int category);

    /**
     * Uses the v1 path with the same SettlePoiReq body.
     */
    @POST("api/v1/poi/settle-poi")
    Call<Result<SettlePoiResp>> settlePoiV1(@Body SettlePoiReq settlePoiReq);

    /**
     * Fetches the newest protocol for the given type.
     */
    @GET("api/v2/protocols/newest")
    Call<Result<ProtocolResp>> getNewestProtocol(@Query("type") int type);
}
