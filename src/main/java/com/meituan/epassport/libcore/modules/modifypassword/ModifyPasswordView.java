/*
 * Callbacks the password presenter uses to report a successful change or an error.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import com.meituan.epassport.libcore.ui.BaseView;

public interface ModifyPasswordView extends BaseView {
    void onChangeSuccess();
    void showError(Throwable throwable);
}
