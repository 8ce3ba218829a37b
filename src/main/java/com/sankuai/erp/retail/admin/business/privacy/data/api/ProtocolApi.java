/*
 * Declares the two Retrofit endpoints for protocols, resolved against the base URL of whichever
 * Retrofit instance builds the proxy: a GET that checks whether a protocol of a given integer type
 * exists, and a POST that signs one and returns a Boolean.
 */
package com.sankuai.erp.retail.admin.business.privacy.data.api;

import com.sankuai.erp.retail.admin.business.privacy.data.bean.ProtocolSignBean;
import com.sankuai.erp.retail.admin.business.privacy.data.bean.RetailExistProtocol;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface ProtocolApi {

    /**
     * 协议是否存在
     *
     * @param protocolType 协议
     */
    @GET("api/v1/protocols/exist")
    public Observable<RetailExistProtocol> protocolExist(@Query("type") int protocolType);

    /**
     * 协议签署
     */
    @POST("api/v1/protocols")
    public Observable<Boolean> signProtocol(@Body ProtocolSignBean bean);
}
