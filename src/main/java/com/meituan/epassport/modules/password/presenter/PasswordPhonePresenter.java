/*
 * Runs a phone-based password flow through a PasswordPhoneContract view with three requests: fetch
 * a masked mobile number, send an SMS, and verify the SMS. Each request runs on the io scheduler,
 * reports on the ui scheduler, and is kept in one CompositeSubscription that onDestroy
 * unsubscribes. The callback classes of this package reach the private handlers through the static
 * relays. The mask and send requests share the params field. When ErrorReportConfig can handle a
 * ServerException, a dialog appears, and its callback adds request_code and response_code to
 * params and re-runs the failed request without a spinner. Every failure path ends in
 * ErrorHandler.handle.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.core.error.ErrorReportConfig;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.Map;

public class PasswordPhonePresenter {

    private AppSchedulers schedulers;
    /**
     * Holds the map from the latest getMaskMobile or sendSmsForPassword call. The retry callbacks
     * write into whichever map is stored when they fire, so a new call made between a failure and
     * its dialog callback changes which map receives the codes.
     */
    private Map<String, String> params;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private com.meituan.epassport.modules.password.contract.PasswordPhoneContract.View view;

    public PasswordPhonePresenter(com.meituan.epassport.modules.password.contract.PasswordPhoneContract.View view) {
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.schedulers = AppSchedulers.getInstance();
        this.view = view;
    }



    public void getMaskMobile(Map<String, String> params) {
        // The map is stored rather than passed along, so that a retry from onSendCodeSaved can
        // resend it with the added codes.
        this.params = params;
        fetchMaskMobile(true);
    }

    private void fetchMaskMobile(boolean showLoading) {

        // onErrorResumeNext comes after observeOn, so handleSendServerError and its dialog run on
        // the ui scheduler. doOnSubscribe sets progress when the chain is subscribed, before any
        // result can hide it.
        final rx.Subscription subscription = EPassportApiClient.getInstance().getMaskMobileV2(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(PasswordPhoneMaskErrorFunc.create(this))
                .doOnSubscribe(PasswordPhoneMaskProgressAction.create(this, showLoading))
                .subscribe(PasswordPhoneMaskResponseAction.create(this), PasswordPhoneMaskErrorAction.create(this));
        subscriptions.add(subscription);
    }

    private void showMaskProgress(boolean showLoading) {
        view.showProgress(showLoading);
    }


    /**
     * Progress is turned off before the null checks, so a response without data still ends the
     * spinner and shows nothing.
     */
    private void onMaskMobileLoaded(BizApiResponse<PhoneInfo> response) {
        view.showProgress(false);
        if (response != null && response.getData() != null) {
            view.showMaskMobile(response.getData().maskMobile);
        }
    }

    /**
     * After a handled ServerException the resume handler re-emits the error, so this still runs
     * after the dialog appears.
     */
    final void onMaskMobileError(Throwable throwable) {
        view.showProgress(false);
        ErrorHandler.handle(view, throwable);
    }

    public void sendSmsForPassword(Map<String, String> params) {
        // Replaces any params kept from getMaskMobile; sendSmsRequest and its retries use this
        // map.
        this.params = params;
        sendSmsRequest(true);
    }


    private void sendSmsRequest(boolean showLoading) {
        // With sendSmsForPassword(null) the request is skipped: no spinner and no callback.
        if (params == null) {
            return;
        }

        // The order matches the mask request. Errors go through PasswordPhoneSendErrorFunc to
        // handleMaskServerError, whose dialog callback re-sends the SMS through onVerifyCodeSaved.
        final rx.Subscription subscription = EPassportApiClient.getInstance().sendSmsForPasswordV2(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(PasswordPhoneSendErrorFunc.create(this))
                .doOnSubscribe(PasswordPhoneSendProgressAction.create(this, showLoading))
                .subscribe(PasswordPhoneSendResponseAction.create(this), PasswordPhoneSendErrorAction.create(this));


        subscriptions.add(subscription);
    }

    private void showSendProgress(boolean showLoading) {
        view.showProgress(showLoading);
    }


    /**
     * showSmsSent fires only when data.result is 1. For example, result 0 just hides progress and
     * shows no message.
     */
    private void onSmsSent(BizApiResponse<PhoneResult> response) {
        view.showProgress(false);
        if (response != null && response.getData() != null && response.getData().result == 1) {
            view.showSmsSent();
        }
    }

    private void onSmsSendError(Throwable throwable) {
        view.showProgress(false);
        ErrorHandler.handle(view, throwable);
    }


    /**
     * Unlike the other two requests, this map is used for this call only and is not stored. There
     * is also no resume step, so any failure goes straight to onVerifyError with no dialog retry.
     */
    public void verifySmsPassword(Map<String, String> params) {

        final rx.Subscription subscription = EPassportApiClient.getInstance().verifySmsPassword(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(PasswordPhoneVerifyProgressAction.create(this))
                .subscribe(PasswordPhoneVerifyResponseAction.create(this), PasswordPhoneVerifyErrorAction.create(this));

        subscriptions.add(subscription);
    }

    final void showVerifyProgress() {
        view.showProgress(true);
    }


    private void onSmsVerified(BizApiResponse<PhoneResult> response) {
        view.showProgress(false);
        if (response != null && response.getData() != null && response.getData().result == 1) {
            view.showSmsVerified();
        }
    }

    private void onVerifyError(Throwable throwable) {
        view.showProgress(false);
        ErrorHandler.handle(view, throwable);
    }


    /**
     * A dialog opens only for a ServerException that the builder says it can handle, and its
     * callback re-sends the SMS. Every path returns an error Observable, so the subscriber's error
     * callback still hides progress and reports the error.
     */
    private rx.Observable<BizApiResponse<PhoneResult>> handleMaskServerError(Throwable e) {
        if (e instanceof ServerException) {
            view.showProgress(false);
            ErrorReportConfig.Options.Builder builder = ErrorReportConfig.newBuilder((ServerException) e);
            if (builder.canHandle()) {
                builder.setCallback(PasswordPhoneRequestCodeFunc.create(this));
                final ErrorReportConfig.Options config = builder.build();
                try {
                    ErrorReportConfig.show(view.getHostContext(), config);
                } catch (Exception e1) {
                    // If showing the dialog throws, that exception replaces the original error for
                    // the subscriber.
                    return rx.Observable.error(e1);
                }
            }
        }
        return rx.Observable.error(e);
    }

    /**
     * Stores both codes in the shared params, then re-sends with showLoading false so no new
     * spinner appears. Returns null as the Void result.
     */
    final Void onVerifyCodeSaved(String requestCode, String responseCode) {
        params.put("request_code", requestCode);
        params.put("response_code", responseCode);
        this.sendSmsRequest(false);
        return null;
    }


    /**
     * Same steps as handleMaskServerError, but its dialog callback, through onSendCodeSaved,
     * re-runs the masked-mobile request.
     */
    private rx.Observable<BizApiResponse<PhoneInfo>> handleSendServerError(Throwable e) {
        if (e instanceof ServerException) {
            view.showProgress(false);
            ErrorReportConfig.Options.Builder builder = ErrorReportConfig.newBuilder((ServerException) e);
            if (builder.canHandle()) {
                builder.setCallback(PasswordPhoneSendCodeFunc.create(this));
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
     * params must be non-null here, because put is called on it directly. The retry then calls
     * fetchMaskMobile(false), which does not set a spinner.
     */
    final Void onSendCodeSaved(String requestCode, String responseCode) {
        params.put("request_code", requestCode);
        params.put("response_code", responseCode);
        fetchMaskMobile(false);
        return null;
    }

    /**
     * unsubscribe() ends the composite for good: running requests are cancelled and any
     * subscription added later is unsubscribed at once, so the presenter cannot be reused.
     */
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    // Entry points for the callback classes of this package.
    static rx.Observable relayHandleSendServerError(PasswordPhonePresenter presenter, Throwable e) {
        // The mask chain's resume handler calls this relay and the send chain's handler calls
        // relayHandleMaskServerError, so each retry re-runs the request that failed.
        return presenter.handleSendServerError(e);
    }

    static void relayOnMaskMobileLoaded(PasswordPhonePresenter presenter, BizApiResponse response) {
        presenter.onMaskMobileLoaded(response);
    }

    static void relayShowMaskProgress(PasswordPhonePresenter presenter, boolean showLoading) {
        presenter.showMaskProgress(showLoading);
    }

    static void relayOnSmsSent(PasswordPhonePresenter presenter, BizApiResponse response) {
        presenter.onSmsSent(response);
    }

    static void relayShowSendProgress(PasswordPhonePresenter presenter, boolean showLoading) {
        presenter.showSendProgress(showLoading);
    }

    static rx.Observable relayHandleMaskServerError(PasswordPhonePresenter presenter, Throwable e) {
        return presenter.handleMaskServerError(e);
    }

    static void relayOnSmsVerified(PasswordPhonePresenter presenter, BizApiResponse response) {
        presenter.onSmsVerified(response);
    }

    static void relayOnSmsSendError(PasswordPhonePresenter presenter, Throwable throwable) {
        presenter.onSmsSendError(throwable);
    }

    static void relayOnVerifyError(PasswordPhonePresenter presenter, Throwable throwable) {
        presenter.onVerifyError(throwable);
    }
}
