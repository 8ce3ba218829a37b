/*
 * Requests the account's admin info and tells a registered view whether this store account is an
 * admin, by comparing a digest built locally with the flag the server returns. The view is
 * registered with setCallback before checkAdminPermission runs and removed with clearCallback.
 * Each of the three result paths reads the field when the response arrives, so once the view is
 * cleared it receives nothing. Failures show a long toast instead of a result.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import android.widget.Toast;

import com.components.erp.biz.epassport.DigestEncoder;
import com.components.erp.lib.base.AccountManager2;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.business.provider.api.pay.bean.AccountAdminInfo;
import com.sankuai.erp.retail.admin.business.provider.api.retail.RetailApi;
import com.sankuai.erp.retail.admin.business.provider.api.retail.RetailApiProvider;

public class AdminPermissionPresenter {

    /**
     * The field is read when each response arrives, not when the request starts, so a callback
     * swapped in mid-request still receives the result.
     */
    private PermissionContract.PermissionView callback;
    private RetailApi retailApi;

    /**
     * The RetailApi is fetched once from the provider singleton and reused by every check.
     */
    public AdminPermissionPresenter() {
        retailApi = RetailApiProvider.getInstance().getRetailApi();
    }

    public void setCallback(PermissionContract.PermissionView callback) {
        this.callback = callback;
    }

    public void clearCallback(){
        this.callback = null;
    }

    /**
     * Each call starts a separate request with no lifecycle bound to it, so overlapping calls each
     * deliver to whatever callback is set at that moment.
     */
    public void checkAdminPermission(){
        new LifecycleRequest<>(retailApi.getAccountAdminInfo())
                .setCallback(new LifecycleRequest.ResultCallback<AccountAdminInfo>() {
                    @Override
                    public void onSuccess(AccountAdminInfo result) {
                        // The screen may have cleared the callback while the request ran.
                        if (callback == null) {
                            return;
                        }
                        // The admin flag is the digest of the doubled digest of "true_<poiId>"
                        String serverAdmin = result.getAdminFlag();
                        // The POI id is read from the account singleton when the response arrives,
                        // not when the request is sent.
                        String localAdmin = DigestEncoder.encode("true" + "_" + AccountManager2.getInstance().getPoiId());
                        // A null or differing server flag fails equals and yields false, so only
                        // an exact match grants admin.
                        if (DigestEncoder.encode(localAdmin + localAdmin).equals(serverAdmin)) {
                            callback.getPermissionResult(true);
                        }else{
                            callback.getPermissionResult(false);
                        }
                    }

                    @Override
                    public void onErrorCode(Throwable throwable, int code, String message) {
                        // Logging happens before the null check so the failure is still recorded
                        // after the view is gone.
                        PrintLogger.error("EPassportSDK", throwable);
                        if (callback == null) {
                            return;
                        }
                        // The fixed text is followed by the server code and message; getContext
                        // must return a usable Context for as long as the view is registered.
                        Toast.makeText(callback.getContext(), "\u6821\u9a8c\u7ba1\u7406\u5458\u8eab\u4efd\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5/code==" + code + "/message==" + message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        PrintLogger.error("EPassportSDK", throwable);
                        if (callback == null) {
                            return;
                        }
                        Toast.makeText(callback.getContext(), "\u6821\u9a8c\u7ba1\u7406\u5458\u8eab\u4efd\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_LONG).show();
                    }
                }).execute();
    }
}
