/*
 * Registration presenter contract; it adds nothing beyond LoadableView.
 */
package com.meituan.epassport.libcore.modules.register;

import com.meituan.epassport.libcore.ui.LoadableView;

public interface RegisterPresenter extends LoadableView {
}
