/*
 * Sends and checks an SMS code for a phone number through a SmsCodeVerifyContract view.
 * verifyIntercode and verifySmsCode fill one shared params map with the scene's verify event,
 * mobile, intercode and part type, then start the send or verify request. Sending goes through
 * CombineUtils.combine with SmsCodeRequestFunc, runs on the io scheduler and reports on the ui
 * scheduler. A ServerException that ErrorReportConfig can handle opens a dialog, whose callback
 * adds request_code and response_code to params and sends again without a spinner. All requests
 * are kept in one CompositeSubscription that onDestroy unsubscribes.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.core.error.ErrorReportConfig;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.CombineUtils;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeVerifyPresenter {

    /**
     * Passed to VerifyEvents.forScene on every request to get the verify_event value.
     */
    private int scene;

    private SchedulerProvider schedulers;
    private com.meituan.epassport.modules.password.contract.SmsCodeVerifyContract.View view;
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Stored by reference from the constructor and filled in place, so a caller's map sees the
     * added keys. A null map is replaced by a new HashMap on first use.
     */
    private Map<String, String> params;

    public SmsCodeVerifyPresenter(com.meituan.epassport.modules.password.contract.SmsCodeVerifyContract.View view, int scene, Map<String, String> params) {

        this.schedulers = AppSchedulers.getInstance();
        this.view = view;
        this.scene = scene;
        this.params = params;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();

    }


    /**
     * @param intercode   国家地区代码
     * @param phoneNumber 手机号
     */
    public void verifyIntercode(String intercode, String phoneNumber) {
        if (params == null) {
            params = new HashMap<>();
        }
        // The shared keys are rewritten on every call, so a later call with another number
        // replaces the earlier values. part_type is turned into text by string concatenation.
        params.put("verify_event", com.meituan.epassport.modules.password.VerifyEvents.forScene(scene));
        params.put("mobile", phoneNumber);
        params.put("intercode", intercode);
        params.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        this.fetchSmsCode(true);
    }


    public void verifySmsCode(String intercode, String phoneNumber, String smsCode) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("verify_event", com.meituan.epassport.modules.password.VerifyEvents.forScene(scene));
        params.put("mobile", phoneNumber);
        params.put("intercode", intercode);
        params.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        // sms_code stays in params after this call, so later sends reuse a map that still holds
        // it.
        params.put("sms_code", smsCode);
        this.verifySmsCodeRequest();
    }

    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * onErrorResumeNext comes after observeOn, so handleServerError and its dialog run on the ui
     * scheduler. Progress is set from showLoading when the chain is subscribed.
     */
    private void fetchSmsCode(boolean showLoading) {
        final rx.Subscription subscription = CombineUtils.combine(SmsCodeRequestFunc.create(this))
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(SmsCodeSendErrorFunc.create(this))
                .doOnSubscribe(SmsCodeSendProgressAction.create(this, showLoading))
                .subscribe(SmsCodeSendResponseAction.create(this), SmsCodeSendErrorAction.create(this));

        subscriptions.add(subscription);
    }

    /**
     * Puts the verify key and code on the global AccountParams instance rather than in params, so
     * any other reader of AccountGlobal sees them. Then it sends this.params.
     */
    final rx.Observable requestSmsCode(String verifyKey, String verifyCode) {

        AccountParams accountParamsClient = AccountGlobal.INSTANCE.getAccountParams();

        accountParamsClient.setVerifyKey(verifyKey);
        accountParamsClient.setVerifyCode(verifyCode);
        return EPassportApiClient.getInstance().sendSmsCodeV2(this.params);
    }

    private void showSendProgress(boolean showLoading) {
        view.showProgress(showLoading);
    }


    /**
     * Progress ends first, and showSmsSent fires only when data.result is 1. For example, result 0
     * just clears the spinner.
     */
    private void onSmsCodeSent(BizApiResponse<PhoneResult> response) {
        view.showProgress(false);
        if (response != null && response.getData() != null && response.getData().result == 1) {
            view.showSmsSent();
        }
    }

    final void onSendError(Throwable throwable) {
        view.showProgress(false);
        ErrorHandler.handle(view, throwable);
    }


    /**
     * A dialog opens only for a ServerException that the builder can handle, and its
     * SmsCodeSavedFunc callback retries the send. Every path returns an error Observable, and an
     * exception thrown while showing the dialog replaces the original error.
     */
    private rx.Observable<BizApiResponse<PhoneResult>> handleServerError(Throwable e) {
        if (e instanceof ServerException) {
            view.showProgress(false);
            ErrorReportConfig.Options.Builder builder = ErrorReportConfig.newBuilder((ServerException) e);
            if (builder.canHandle()) {
                builder.setCallback(SmsCodeSavedFunc.create(this));
                final ErrorReportConfig.Options config = builder.build();
                try {
                    ErrorReportConfig.show(view.getHostContext(), config);
                } catch (Exception e1) {
                    return rx.Observable.error(e1);
                }
            }
        }
        return rx.Observable.error(e);
    }

    /**
     * Adds both codes to params and re-sends with showLoading false, so no new spinner appears.
     * The null return fills the Void result type.
     */
    final Void onCodeSaved(String requestCode, String responseCode) {
        params.put("request_code", requestCode);
        params.put("response_code", responseCode);
        this.fetchSmsCode(false);
        return null;
    }

    /**
     * Uses the current params, including sms_code. The chain has no onErrorResumeNext step, so a
     * failed verification never opens a retry dialog.
     */
    private void verifySmsCodeRequest() {

        final rx.Subscription subscription = EPassportApiClient.getInstance().verifySmsCode(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(SmsCodeVerifyProgressAction.create(this))
                .subscribe(SmsCodeVerifyResponseAction.create(this), SmsCodeVerifyErrorAction.create(this));
        subscriptions.add(subscription);
    }

    /**
     * Always turns progress on; verification has no quiet mode.
     */
    final void showVerifyProgress() {
        view.showProgress(true);
    }


    /**
     * Same rule as onSmsCodeSent: showSmsVerified runs only when data.result is 1.
     */
    private void onSmsCodeVerified(BizApiResponse<PhoneResult> response) {
        view.showProgress(false);
        if (response != null && response.getData() != null && response.getData().result == 1) {
            view.showSmsVerified();
        }
    }

    private void onVerifyError(Throwable throwable) {
        view.showProgress(false);
        ErrorHandler.handle(view, throwable);
    }

    // Entry points for the callback classes of this package.
    static rx.Observable relayHandleServerError(SmsCodeVerifyPresenter presenter, Throwable e) {
        return presenter.handleServerError(e);
    }

    static void relayOnSmsCodeSent(SmsCodeVerifyPresenter presenter, BizApiResponse response) {
        presenter.onSmsCodeSent(response);
    }

    static void relayShowSendProgress(SmsCodeVerifyPresenter presenter, boolean showLoading) {
        presenter.showSendProgress(showLoading);
    }

    static void relayOnSmsCodeVerified(SmsCodeVerifyPresenter presenter, BizApiResponse response) {
        presenter.onSmsCodeVerified(response);
    }

    static void relayOnVerifyError(SmsCodeVerifyPresenter presenter, Throwable throwable) {
        presenter.onVerifyError(throwable);
    }
}
