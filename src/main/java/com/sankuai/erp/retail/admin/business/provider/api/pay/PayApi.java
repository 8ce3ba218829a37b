package com.sankuai.erp.retail.admin.business.provider.api.pay;

import com.sankuai.erp.retail.admin.business.provider.api.pay.bean.AccountStatusResBean;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

/**
 * RetrofitApi
 *
 */

public interface PayApi {

    /**
     * 获取账户状态（是否绑定银行卡等）
     *
     * @return rx对象
     */
    @GET("/api/merchant/account")
    Observable<AccountStatusResBean> getAccountStatus();
}
