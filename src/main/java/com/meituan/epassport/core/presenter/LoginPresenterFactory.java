package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.core.error.ErrorConverter;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.network.NetworkSchedulers;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Makes the presenters of the sign-in parts.
 */
public final class LoginPresenterFactory {
    private LoginPresenterFactory() {
    }

    /** Sends the sign-in SMS code and tells the host screen. */
    public static AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> produceSendSMSPresenter(
            final BusinessCallback<SendSmsResult> callback) {
        return new AbsSendSMSPresenter<SendSmsResult, RetrieveInfo>() {
            @Override
            public void execute(RetrieveInfo info) {
                // Runs on the caller's thread before the request starts; each outcome below
                // dismisses it once.
                callback.showLoading();
                // Kept so unSubscribe or onDestroy can drop the request. A dropped request reaches
                // neither callback, and dismissLoading is not called then.
                addSubscription(EPassportApiClient.getInstance().sendMobileLoginSms(info.createPostMap())
                        .compose(NetworkSchedulers.apiTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            callback.dismissLoading();
                            callback.onPostSuccess(result);
                        }, throwable -> {
                            callback.dismissLoading();
                            // Never null here, since throwable is not null.
                            callback.onPostFailure(ErrorConverter.getInstance().convert(throwable));
                        }));
            }
        };
    }
}
