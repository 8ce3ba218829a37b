package com.components.erp.lib.waimai.api;

import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.waimai.bean.ShopListItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 外卖门店 API
 */
public interface WaimaiApi {

    /**
     * The shops of the delivery merchant signed in with the token, on the given platform (the
     * settle request's openType).
     */
    @GET("api/v2/settle/waimai/shops")
    Call<Result<List<ShopListItem>>> queryShopList(@Query("eLoginToken") String token, @Query("openType") int openType);
}
