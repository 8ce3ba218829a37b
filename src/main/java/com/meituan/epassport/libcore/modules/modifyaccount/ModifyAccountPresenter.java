/*
 * Presenter contract for the account screen; it adds nothing beyond LoadableView.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import com.meituan.epassport.libcore.ui.LoadableView;

public interface ModifyAccountPresenter extends LoadableView {
}
