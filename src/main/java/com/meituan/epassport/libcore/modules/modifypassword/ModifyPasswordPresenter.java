/*
 * Presenter contract for the password screen: LoadableView plus the change request itself.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import com.meituan.epassport.libcore.ui.LoadableView;

public interface ModifyPasswordPresenter extends LoadableView {
    void changePassword(String originPwd, String newPwd);
}
