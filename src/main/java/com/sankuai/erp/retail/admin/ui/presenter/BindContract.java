/*
 * Declares the MVP contract for binding by QR code. The presenter draws QR bitmaps and checks and
 * binds scanned codes, and the view only has to show toast messages.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import android.graphics.Bitmap;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

public interface BindContract {
interface View2 extends MvpView {
    /**
     * BindPresenter passes Toast length constants such as Toast.LENGTH_SHORT as duration.
     */
    void showToast(CharSequence message, int duration);
  }

  interface Presenter extends MvpPresenter<View2> {
    /**
     * 生成二维码
     */
    Bitmap createQrCode(String content, int width, int height);

    /**
     * 是否是扫我们的二维码
     * @param codeText 扫到的二维码的code地址
     * @return true表示想要扫的二维码
     */
    boolean isRetailCode(String codeText);

    /**
     *
     * @param codeText 要解析的二维码地址
     */
    void bind(String codeText);
  }
}
