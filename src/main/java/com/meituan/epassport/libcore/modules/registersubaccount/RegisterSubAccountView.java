/*
 * Callbacks a registration screen implements to receive the created sub-account or the failure
 * from the presenter.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.libcore.ui.BaseView;

/**
 * 注册子账号view
 */
public interface RegisterSubAccountView extends BaseView {

    void onRegisterSubAccSuccess(SubAccountBean response);

    void onRegisterSubAccFailed(Throwable throwable);


}
