/*
 * Contract for starting a sub-account sign-up, adding signUp to the loading-aware base interface.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import com.meituan.epassport.libcore.ui.LoadableView;

/**
 * 注册子账号presenter
 *
 */
public interface RegisterSubAccountPresenter extends LoadableView {

    void signUp(String loginName, String pwd, int interCode, String mobile, String name);
}
