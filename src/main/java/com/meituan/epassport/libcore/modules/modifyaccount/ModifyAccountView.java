/*
 * Callbacks the account presenter uses to report a successful change or an error.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import com.meituan.epassport.libcore.ui.BaseView;

public interface ModifyAccountView extends BaseView {
    void onChangeSuccess();
    void showError(Throwable throwable);
}
