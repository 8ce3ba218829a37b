/*
 * Registration screen built on the epassport AbsPrettyRegisterActivity. onCreate takes the
 * configured ProtocolInfo and stores that same object in LoginSession.protocolInfo. For a non-zero
 * type it fetches the newest protocol and overwrites the object's url and protocolNo, so both the
 * policy link and RegisterSuccessActivity's login-success broadcast see the update. A successful
 * register with an access token starts PassportListenerProxy and finishes; otherwise the user is
 * sent back to login.
 */
package com.components.erp.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.bean.ProtocolInfo;
import com.components.erp.lib.passport.activity.StaticHtmlLoadActivity;
import com.components.erp.lib.passport.listener.PassportListenerProxy;
import com.components.erp.lib.settle.api.SettleApiProvider;
import com.components.erp.lib.settle.bean.ProtocolResp;
import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.util.LoginSession;
import com.components.erp.lib.util.ToastUtils;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.component.register.AbsPrettyRegisterActivity;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.settle.biz.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AbsPrettyRegisterActivity {
    /**
     * Kept so that onDestroy can cancel a protocol request still in flight.
     */
    Call<Result<ProtocolResp>> mCallGetProtocol;
    private ProtocolInfo mProtocolInfoRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProtocolInfoRegister = AccountManager2.getInstance().getConfig().getProtocolInfo();
        LoginSession.protocolInfo = mProtocolInfoRegister;
        getProtocol();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCallGetProtocol != null) {
            mCallGetProtocol.cancel();
        }
    }

    // 打开注册协议
    @Override
    protected void onPolicyClick() {
        // Uses the fetched url once the request has completed, otherwise the configured one. An
        // empty url makes the click do nothing.
        String url = mProtocolInfoRegister.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("static_html_category", url);
        intent.putExtra("static_html_title", getString(R.string.passport_policy_title));
        intent.setClass(this, StaticHtmlLoadActivity.class);
        startActivity(intent);
    }


    //打开隐私协议
    @Override
    protected void onPrivacyClick() {
        String url = AccountManager2.getInstance().getConfig().getPrivacyUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("static_html_category", url);
        intent.putExtra("static_html_title", getString(R.string.passport_privacy_title));
        intent.setClass(this, StaticHtmlLoadActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onSuccess(User user) {
        // Set even when null; LoginActivity reads it later to prefill the tenant and username
        // fields.
        LoginSession.user = user;
        if (user != null && !TextUtils.isEmpty(user.getAccessToken())) {
            PassportListenerProxy.getInstance().start();
            finish();
        } else {
            // A null user or an empty access token logs a statistic, shows an error toast and
            // calls AccountManager2.login() instead of finishing.
            statisticOnTokenNull(user);
            ToastUtils.showResource(R.string.passport_register_token_error_tip, new Object[0]);
            AccountManager2.getInstance().login();
        }
    }

    @Override
    protected void onFailure(Throwable t) {
        PassportListenerProxy.getInstance().stop();
    }

    /**
     * 获取注册协议
     */
    private void getProtocol() {
        // Type 0 skips the request, and the configured url stays in use.
        if (mProtocolInfoRegister.type == 0) {
            return;
        }
        mCallGetProtocol = SettleApiProvider.getApi().getNewestProtocol(mProtocolInfoRegister.type);
        mCallGetProtocol.enqueue(new Callback<Result<ProtocolResp>>() {
            @Override
            public void onResponse(Call<Result<ProtocolResp>> call, Response<Result<ProtocolResp>> response) {
                // A response arriving after onDestroy cancelled the call is dropped, so the fields
                // are not written once the screen is gone.
                if (call.isCanceled()) {
                    return;
                }
                // A non-2xx status, empty body, non-200 code or missing data leaves the previous
                // url and protocolNo unchanged; onFailure ignores errors the same way.
                if (!response.isSuccessful() || response.body() == null || response.body().code != 200 || response.body().data == null) {
                    return;
                }
                mProtocolInfoRegister.url = response.body().data.url;
                mProtocolInfoRegister.protocolNo = response.body().data.protocolNo;
            }

            @Override
            public void onFailure(Call<Result<ProtocolResp>> call, Throwable t) {
            }
        });
    }

    private void statisticOnTokenNull(User user) {
        String page = AppUtil.generatePageInfoKey(this);
        HashMap<String, Object> hashMap = null;
        // The user object goes into the map under "user" only when it is non-null; otherwise null
        // is passed in place of the map.
        if (user != null) {
            hashMap = new HashMap<>();
            hashMap.put("user", user);
        }
        Statistics.getChannel("eco").writeModelClick(page, "b_g7i2w8yt", hashMap, "c_ixt46yhz");
    }
}
