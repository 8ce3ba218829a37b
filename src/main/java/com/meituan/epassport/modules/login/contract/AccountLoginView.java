package com.meituan.epassport.modules.login.contract;

import com.meituan.epassport.base.BaseView;

/**
 * The add-account screen.
 */
public interface AccountLoginView extends BaseView {
    /** The account must be confirmed by an SMS code sent to its masked mobile (code 2002). */
    void showMobileVerification(String login, String password, String maskMobile, String partKey,
                                String bgSource, String partType);
}
