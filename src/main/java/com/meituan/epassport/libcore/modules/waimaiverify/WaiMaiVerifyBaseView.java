/*
 * Declares no members of its own; all come from LoadableView.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.libcore.ui.LoadableView;

public interface WaiMaiVerifyBaseView extends LoadableView {

}
