/*
 * Builds parameter maps for the SMS-code and sign-up requests and sends them through
 * EPassportApiClient on the io scheduler. Results reach the RegisterView on the main thread. Each
 * request calls showLoading before subscribing and hideLoading on every result path. All
 * subscriptions share one CompositeSubscription, so unsubscribe cancels them together. In RxJava
 * 1, anything added after that point is unsubscribed at once.
 */
package com.meituan.epassport.libcore.modules.register;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.modules.base.ErrorTransform;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenterImpl implements RegisterPresenter {

    private CompositeSubscription subscriptions;
    private RegisterView view;

    public RegisterPresenterImpl(RegisterView view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(int interCode, String mobile) {

        Map<String, String> params = new HashMap<>();
        params.put("verify_event", "5");
        // part_type comes from the global account params and is turned into a string by
        // concatenation.
        params.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        params.put("mobile", mobile);
        params.put("intercode", String.valueOf(interCode));

        postSmsCode(params);
    }

    private void postSmsCode(final Map<String, String> params) {
        view.showLoading();
        subscriptions.add(
                EPassportApiClient.getInstance()
                        .sendSmsCode(params)
                        .compose(NetworkSchedulers.responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(throwable -> handleSmsError(params, throwable))
                        .subscribe((Action1<BizApiResponse>) this::onSmsCodeSuccess,
                                throwable -> this.onSmsCodeFailure((Throwable) throwable)));
    }

    /**
     * Loading is hidden before the error is handed off, because the retry callback re-enters
     * postSmsCode, which shows it again. The retry resends with whatever params ErrorTransform
     * passes back.
     */
    private Observable handleSmsError(final Map<String, String> params, Throwable throwable) {
        view.hideLoading();
        return ErrorTransform.handleError(view.getFragmentActivity(), throwable, params, updatedParams -> postSmsCode(updatedParams));
    }

    private void onSmsCodeSuccess(BizApiResponse response) {
        view.hideLoading();
        view.onSmsCodeSent();
    }

    private void onSmsCodeFailure(Throwable throwable) {
        view.hideLoading();
        view.onSmsCodeError(throwable);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    /**
     * 注册
     */
    public void signUp(String login, int interCode, String mobile, String smsCode, String password) {

        final Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("intercode", String.valueOf(interCode));
        params.put("sms_code", smsCode);
        params.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");

        postSignUp(params);
    }

    /**
     * Unlike the SMS path, sign-up has no error-resume step, so every failure goes straight to
     * onSignUpFailure.
     */
    private void postSignUp(final Map<String, String> params) {
        view.showLoading();
        subscriptions.add(
                EPassportApiClient.getInstance()
                        .signUpV2(params)
                        .compose(NetworkSchedulers.responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Action1<BizApiResponse<User>>) this::onSignUpSuccess,
                                throwable -> onSignUpFailure(throwable)));
    }

    private void onSignUpSuccess(BizApiResponse<User> response) {
        view.hideLoading();
        // Only the response's data payload reaches the view as the registered User.
        view.onRegisterSuccess(response.getData());
    }

    private void onSignUpFailure(Throwable throwable) {
        view.hideLoading();
        view.onRegisterError(throwable);
    }

    @Override
    public void unsubscribe() {
        // Cancels all in-flight SMS and sign-up requests. The fragment calls this from onDestroy.
        subscriptions.unsubscribe();
    }
}
