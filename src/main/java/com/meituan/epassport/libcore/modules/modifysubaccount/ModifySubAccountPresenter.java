/*
 * Contract for loading one sub-account and sending its changes, on top of what LoadableView
 * declares.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.libcore.ui.LoadableView;

public interface ModifySubAccountPresenter  extends LoadableView {

    void queryAccountInfo(String accountId);

    void modifyAccount(String accountId, String login, String name, String password, int interCode, String mobile);
}
