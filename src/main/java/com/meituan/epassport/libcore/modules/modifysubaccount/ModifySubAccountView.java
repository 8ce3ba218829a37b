/*
 * Callbacks the presenter calls when the account query and the modify request finish, with one
 * success method and one failure method for each.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.libcore.ui.BaseView;

public interface ModifySubAccountView extends BaseView {

    void onQuerySubAccInfoSuccess(SubAccountBean.BizAcctInfoTOBean data);

    void onQuerySubAccInfoFailed(Throwable throwable);

    void onModifySubAccSuccess();

    void onModifySubAccFailed(Throwable throwable);
}
