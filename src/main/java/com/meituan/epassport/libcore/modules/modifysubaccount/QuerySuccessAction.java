/*
 * Success callback for the account query. Each response goes to onQuerySuccess, which hides
 * loading and passes only the response's data object to the view to fill the form.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

public final class QuerySuccessAction implements Action1<BizApiResponse<SubAccountBean.BizAcctInfoTOBean>> {

    private final ModifySubAccountPresenterImpl presenter;

    private QuerySuccessAction(ModifySubAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BizApiResponse<SubAccountBean.BizAcctInfoTOBean>> create(ModifySubAccountPresenterImpl presenter) {
        return new QuerySuccessAction(presenter);
    }

    @Override public void call(BizApiResponse<SubAccountBean.BizAcctInfoTOBean> userVerifyResponse) {
        presenter.onQuerySuccess(userVerifyResponse);
    }
}
