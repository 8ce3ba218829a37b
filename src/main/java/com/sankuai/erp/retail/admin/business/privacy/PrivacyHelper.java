/*
 * For super admins with the enableCheckPrivacy feature on, asks the server whether the protocol
 * for ErpConfig.statusCode already exists, and if it does not, opens the privacy dialog route with
 * that protocol's number and URL. signProtocol sends the sign request for a protocol number, and
 * PrivacyActivity calls it when the user agrees. Both requests run asynchronously through
 * LifecycleRequest callbacks. Each failure is only logged, so callers never get a result or an
 * error back.
 */
package com.sankuai.erp.retail.admin.business.privacy;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.business.privacy.data.api.ProtocolApiManager;
import com.sankuai.erp.retail.admin.business.privacy.data.bean.ProtocolSignBean;
import com.sankuai.erp.retail.admin.business.privacy.data.bean.RetailExistProtocol;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;

public final class PrivacyHelper {

    public static void showPrivacyDialog(Context context) {
        // The flag defaults to false, so the check stays off when the feature is not configured;
        // non-super-admin accounts never see the dialog.
        if (!ErpConfig.isFeatureEnabled("enableCheckPrivacy", false) || !AccountPermissionManager.getInstance().isSuperAdmin()) {
            return;
        }
        // A statusCode of 0 skips the check entirely, and no request is sent.
        if (ErpConfig.statusCode == 0) {
            return;
        }
        //检查是否需要签署协议  异步
        LifecycleRequest<RetailExistProtocol> request = new LifecycleRequest<>(ProtocolApiManager.getProtocolApi().protocolExist(ErpConfig.statusCode));
        request.setCallback(new LifecycleRequest.ResultCallback<RetailExistProtocol>() {
            @Override
            public void onSuccess(RetailExistProtocol data) {
                // The dialog opens only when the protocol does not exist yet; an existing one
                // means nothing more is done.
                if (data.isExist()) {
                    return;
                }
                // The route and the two extra keys match PrivacyActivity's @Route and @InjectParam
                // fields. skipInterceptors() appears to bypass the PrivacyInterceptor that the
                // route declares.
                Router.build("retailadmin://erp.retail/PrivacyDialog").with("protocolNo", data.getProtocol().getProtocolNo())
                        .with("privacyUrl", data.getProtocol().getUrl()).skipInterceptors().go(context);
            }

            @Override
            public void onError(Throwable t) {
                PrintLogger.error("PrivacyHelper", "onHttpException", t);
            }

            @Override
            public void onErrorCode(Throwable t, int code, String message) {
                PrintLogger.error("PrivacyHelper", "onBusinessError code:" + code + "message:" + message, t);
            }
        }).execute();
    }

    //签署隐私协议
    public static void signProtocol(String protocolNo) {
        // TextUtils.isEmpty is true for both null and "", so neither case sends a request.
        if (TextUtils.isEmpty(protocolNo)) {
            PrintLogger.warn("PrivacyHelper", "protocolNo is isEmpty");
            return;
        }
        ProtocolSignBean signBean = new ProtocolSignBean();
        signBean.setProtocolNo(protocolNo);
        LifecycleRequest<Boolean> request = new LifecycleRequest<>(ProtocolApiManager.getProtocolApi().signProtocol(signBean));
        request.setCallback(new LifecycleRequest.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The result is only logged, with no retry and no callback to the caller.
                PrintLogger.info("PrivacyHelper", "signProtocol success" + data);
            }

            @Override
            public void onError(Throwable t) {
                PrintLogger.error("PrivacyHelper", "onHttpException", t);

            }

            @Override
            public void onErrorCode(Throwable t, int code, String message) {
                PrintLogger.error("PrivacyHelper", "onBusinessError code:" + code + "message:" + message, t);
            }
        }).execute();
    }

}
