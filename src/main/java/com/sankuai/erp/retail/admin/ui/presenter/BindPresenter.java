/*
 * Turns scanned QR text into a payment binding for the logged-in account and reports the outcome
 * to the view as a short toast. isRetailCode lets a caller filter scans by the QR host prefix.
 * bind then builds a PaymentBinder from account and build data and uses the last path segment of
 * the text as the key. It chooses the V2 or the V1 bind call by prefix. Both bind calls share one
 * callback, which logs the outcome and toasts through getView(). createQrCode draws a QR bitmap
 * for the given content.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.erppay.admin.PaymentBinder;
import com.sankuai.erp.component.vision.code.zxing.QrCodeUtils;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.ServerUrls;

public class BindPresenter extends BasePresenter<BindContract.View2> implements BindContract.Presenter {
public static ChangeQuickRedirect patchRedirect;

  /**
   * Log tag set to the class's simple name and used by the bind callbacks.
   */
  private static  final String TAG;

  static {
    if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e9ded4565a99cb43a45cdf1f796cb248", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e9ded4565a99cb43a45cdf1f796cb248", new Class[0], Void.TYPE);
      TAG = null;
    } else {
      TAG = BindPresenter.class.getSimpleName();
    }
  }

  public BindPresenter() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "703f8fdb449fd8513e053363c19d1e52", 6917529027641081856L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "703f8fdb449fd8513e053363c19d1e52", new Class[0], Void.TYPE);
    }
  }

  @Override
  public Bitmap createQrCode(String content, int width, int height) {
    if (PatchProxy.isSupport(new Object[] {content, width, height}, this, patchRedirect, false, "51e3f75082fd624429e61a3638143069", 4611686018427387904L, new Class[] {String.class, int.class, int.class}, Bitmap.class)) {
      return (Bitmap) PatchProxy.accessDispatch(new Object[] {content, width, height}, this, patchRedirect, false, "51e3f75082fd624429e61a3638143069", new Class[] {String.class, int.class, int.class}, Bitmap.class);
    }

    // height is ignored; only width is passed as the size.
    return QrCodeUtils.createQrCode(content, width);
  }

  @Override
  public boolean isRetailCode(String codeText) {
    if (PatchProxy.isSupport(new Object[] {codeText}, this, patchRedirect, false, "3de26bd1b7ceb48befc1f3c57c049725", 4611686018427387904L, new Class[] {String.class}, Boolean.TYPE)) {
      return (boolean) PatchProxy.accessDispatch(new Object[] {codeText}, this, patchRedirect, false, "3de26bd1b7ceb48befc1f3c57c049725", new Class[] {String.class}, Boolean.TYPE);
    }

    // TextUtils.isEmpty treats null and "" alike, so both return false. Surrounding whitespace is
    // trimmed before the prefix test, so text such as "  <host>/x" still passes.
    if (TextUtils.isEmpty(codeText) || !codeText.trim().startsWith(ServerUrls.getQrCodeHost())) {
      return false;
    }

    return true;
  }

  /**
   * Returns the text after the last '/', which bind uses as the binding key. Text with no '/'
   * comes back whole.
   */
  public String lastSegment(String codeText) {
    if (PatchProxy.isSupport(new Object[] {codeText}, this, patchRedirect, false, "70ec3d55dd921a0e978f3d543ca693b0", 4611686018427387904L, new Class[] {String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[] {codeText}, this, patchRedirect, false, "70ec3d55dd921a0e978f3d543ca693b0", new Class[] {String.class}, String.class);
    }

    // String.split drops trailing empty pieces, so "a/b/" gives "b". The string "/" splits to an
    // empty array, which the check below turns into "". "" splits to a single empty piece and also
    // returns "".
    String[] segments = codeText.split("/");
    if (segments.length == 0) {
      return "";
    }

    return segments[segments.length - 1];
  }

  @Override
  public void bind(String codeText) {
    if (PatchProxy.isSupport(new Object[] {codeText}, this, patchRedirect, false, "ecf32fab271ed92e6d37440c47ac91cc", 4611686018427387904L, new Class[] {String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {codeText}, this, patchRedirect, false, "ecf32fab271ed92e6d37440c47ac91cc", new Class[] {String.class}, Void.TYPE);
      return;
    }

    // A new binder is built on every call from the account's token and POI id plus the build's
    // service name, version code and SDK version. No binder is kept between calls.
    PaymentBinder paymentBinder = new PaymentBinder(AccountManager2.getInstance().getToken()
        , AccountManager2.getInstance().getPoiId()
        , BaseConfig.serviceName
        , BaseConfig.versionCode
        , BaseConfig.sdkVersion);
    // One callback serves both bind versions. Its getView() and TAG refer to the enclosing
    // presenter.
    PaymentBinder.BindCallback bindCallback = new PaymentBinder.BindCallback() {
public static ChangeQuickRedirect patchRedirect;
      @Override
      public void onResult(Boolean data) {
        if (PatchProxy.isSupport(new Object[] {data}, this, patchRedirect, false, "94ef464a6262e503fe30e2c7229a087b", 4611686018427387904L, new Class[] {Boolean.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[] {data}, this, patchRedirect, false, "94ef464a6262e503fe30e2c7229a087b", new Class[] {Boolean.class}, Void.TYPE);
          return;
        }

        PrintLogger.warn(TAG, "data:" + data);
        // data is only logged. The success text is shown without reading its value.
        getView().showToast(AppUtils.getString(R.string.retail_bind_success, new Object[0]), Toast.LENGTH_SHORT);
      }

      @Override
      public void onError(int code, String error) {
        if (PatchProxy.isSupport(new Object[] {code, error}, this, patchRedirect, false, "dc3eb0d442e44461e32e48001eed1532", 4611686018427387904L, new Class[] {int.class, String.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[] {code, error}, this, patchRedirect, false, "dc3eb0d442e44461e32e48001eed1532", new Class[] {int.class, String.class}, Void.TYPE);
          return;
        }

        PrintLogger.warn(TAG, "code:" + code + ";error:" + error);
        // A non-empty server message is shown as it is, and an empty or null one falls back to the
        // generic failure text. The error code is only logged.
        if (!TextUtils.isEmpty(error)) {
          getView().showToast(error, Toast.LENGTH_SHORT);
        } else {
          getView().showToast(AppUtils.getString(R.string.retail_bind_fail, new Object[0]), Toast.LENGTH_SHORT);
        }
      }
    };

    String key = lastSegment(codeText);
    // The V2 prefix is the QR host followed by "/6". It is tested first because every V2 code also
    // starts with the host alone, so with the branches swapped V2 would never be reached. The test
    // is a plain prefix match, so a path starting "/60" or "/6x" also goes to V2.
    if (codeText.startsWith(ServerUrls.getQrCodeHost() + "/6")) {

      paymentBinder.bindPaymentV2(ServerUrls.getApiHost(), key, bindCallback);
    } else if (codeText.startsWith(ServerUrls.getQrCodeHost())) {
      paymentBinder.bindPaymentV1(ServerUrls.getApiHost(), key, bindCallback);
    } else {
      // Text outside the QR host reaches neither bind call and gets only the generic failure
      // toast.
      getView().showToast(AppUtils.getString(R.string.retail_bind_fail, new Object[0]), Toast.LENGTH_SHORT);
    }
  }

  /**
   * Nothing is released here. The presenter holds no fields apart from its log tag.
   */
  @Override
  public void destroy() {

  }
}
