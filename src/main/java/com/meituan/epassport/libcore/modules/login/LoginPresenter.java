/*
 * Login presenter type, built on LoadableView; it declares nothing of its own.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.libcore.ui.LoadableView;

public interface LoginPresenter extends LoadableView {
}
