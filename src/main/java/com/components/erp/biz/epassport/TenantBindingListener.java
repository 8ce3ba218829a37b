/*
 * After a sign-up, fetches the settle result for the configured biz type, stores the bind state in
 * the current account's prefs and reports the outcome to the given callback. start shows a success
 * toast, opens BindPoiActivity in a new task and clears the sign-up callback. cancel broadcasts
 * that the account is bound.
 */
package com.components.erp.biz.epassport;

import android.content.Intent;

import com.components.erp.biz.activity.BindPoiActivity;
import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.AccountService;
import com.components.erp.lib.base.TenantStatusPrefs;
import com.components.erp.lib.passport.listener.BaseLoginListener;
import com.components.erp.lib.settle.api.SettleApiProvider;
import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.settle.bean.TenantState;
import com.components.erp.lib.util.ToastUtils;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.meituan.epassport.constants.AccountGlobal;
import com.sankuai.erp.settle.biz.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TenantBindingListener extends BaseLoginListener {

    @Override
    protected void requestLogin(final AccountService.ResultCallback callback) {
        // The result arrives asynchronously, and every outcome, success or failure, reaches the
        // callback when one is given.
        SettleApiProvider.getApi().querySettleResult(AccountManager2.getInstance().getConfig().getBizType())
                .enqueue(new Callback<Result<TenantState>>() {
                    @Override
                    public void onResponse(Call<Result<TenantState>> call, Response<Result<TenantState>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().code == 200) {
                                TenantState data = response.body().data;
                                if (data != null && data.success) {
                                    // Only a successful state that carries a poi is stored, as
                                    // bindPoi true plus its poiId; otherwise earlier prefs stay as
                                    // they are.
                                    if (data.poi != null) {
                                        TenantStatusPrefs.getInstance().putBoolean("bindPoi", data.success);
                                        TenantStatusPrefs.getInstance().putString("poiId", data.poi.poiId);
                                    }
                                }
                                // Called for any code-200 answer, even when data is null or
                                // unsuccessful, so the callback must check the state itself.
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            } else {
                                ToastUtils.showMessage(response.body().error);
                                if (callback != null) {
                                    callback.onFailure(response.body().error, response.body().code);
                                }
                            }
                        } else {
                            // HTTP errors or an empty body pass the HTTP message and status code,
                            // without a toast.
                            if (callback != null) {
                                callback.onFailure(response.message(), response.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<TenantState>> call, Throwable t) {
                        ToastUtils.showResource(R.string.passport_common_net_error);
                        if (callback != null) {
                            // Network failures report code -1, and an empty message when there is
                            // no throwable.
                            callback.onFailure(t != null ? t.getMessage() : "", -1);
                        }
                    }
                });
    }

    @Override
    public void start() {
        //注册成功
        ToastUtils.showResource(R.string.passport_login_register_success);
        Intent intent = new Intent(AppUtils.getContext(), BindPoiActivity.class);
        // Needed because the application context, not an activity, starts the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getContext().startActivity(intent);
        AccountGlobal.INSTANCE.initSignUpCallback(null);
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
        broadcastAction("passport.action.account.bound");
    }
}
