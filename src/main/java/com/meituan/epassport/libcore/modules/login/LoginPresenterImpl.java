/*
 * Runs the login screen's three network requests (account login, mobile login and SMS code
 * sending) and reports each outcome to a LoginView. Each public entry builds a request map, shows
 * loading and subscribes an Rx chain. The chain's steps are small callback classes that call back
 * into package-private methods here. Error handlers hide loading and let ErrorTransform return a
 * recovery observable, which may resend the request through a request action. All subscriptions
 * share one CompositeSubscription.
 */
package com.meituan.epassport.libcore.modules.login;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.meituan.epassport.libcore.modules.base.ErrorTransform;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.utils.LoginInfoStore;

import java.util.Map;

public class LoginPresenterImpl implements LoginPresenter {
    private LoginView view;
    /**
     * Collects every request's subscription so unsubscribe cancels all in-flight work. Once a
     * CompositeSubscription is unsubscribed, RxJava unsubscribes anything added to it later
     * straight away, so requests started after that never deliver.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginPresenterImpl(LoginView view) {
        // Fails at construction, since every method dereferences view without checking it.
        if (view == null) {
            throw new NullPointerException("IEPassportLoginView is null");
        }
        this.view = view;
    }

    public void loginWithAccount(String phone, String password, String loginCaptcha, int captchaCount) {
        // Returns without a request or a loading indicator when ActivityUtils reports the activity
        // invalid; sendSmsCode and loginWithMobile use the same guard.
        if (ActivityUtils.isInvalid(view.getFragmentActivity())) {
            return;
        }
        // This info object travels with every retry of this login, so onAccountLoginSuccess can
        // store it.
        AccountLoginInfo account = AccountLoginInfo.createAccount(phone, password, loginCaptcha, captchaCount, false);
        doAccountLogin(account, account.createPostMap());
    }

    public void loginWithMobile(int interCode, String mobile, String smsCode) {
        if (ActivityUtils.isInvalid(view.getFragmentActivity())) {
            return;
        }
        MobileLoginInfo loginInfo = MobileLoginInfo.createMobile(interCode, mobile, smsCode, false);
        doMobileLogin(loginInfo.createPostMap());
    }

    /**
     * Also the target of MobileLoginRequestAction, so a recovery resends with whatever map
     * ErrorTransform supplies and shows loading again.
     */
    void doMobileLogin(final Map<String, String> params) {
        view.showLoading();
        // With observeOn placed before them, the error handler and both subscribers run on the
        // main thread where they touch the view, while subscribeOn moves the request onto the io
        // scheduler.
        subscriptions.add(EPassportApiClient.getInstance()
                .loginWithMobile(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(MobileLoginErrorFunc.create(this, params))
                .subscribe(MobileLoginSuccessAction.create(this),
                        MobileLoginFailureAction.create(this)));
    }

    /**
     * Hides loading before recovery. If ErrorTransform's observable resends, doMobileLogin shows
     * loading again. Anything that observable emits or throws reaches the chain's subscribers.
     */
    Observable handleMobileLoginError(Map params, Throwable error) {
        view.hideLoading();
        return ErrorTransform.handleError(view.getFragmentActivity(), error, params,
                MobileLoginRequestAction.create(this));
    }

    /**
     * Stores the user before telling the view; both steps cast the response data to User.
     */
    final void onMobileLoginSuccess(BizApiResponse response) {
        view.hideLoading();
        LoginInfoStore.saveUser(view.getFragmentActivity(), (User) response.getData());
        view.onLoginSuccess((User) response.getData());
    }

    void onMobileLoginFailure(Throwable error) {
        view.hideLoading();
        view.onLoginError(error);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    /**
     * Builds the request map from interCode and mobile and sends it through doSendSms.
     */
    public void sendSmsCode(int interCode, String mobile) {
        if (ActivityUtils.isInvalid(view.getFragmentActivity())) {
            return;
        }
        RetrieveInfo info = RetrieveInfo.createMobile(interCode, mobile, false);
        doSendSms(info.createPostMap());
    }

    /**
     * Same shape as doMobileLogin and also the target of SmsRequestAction, so a recovered SMS
     * error is resent with the map ErrorTransform passes back.
     */
    void doSendSms(final Map<String, String> params) {
        view.showLoading();
        subscriptions.add(EPassportApiClient.getInstance()
                .sendMobileLoginSmsV2(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(SmsErrorFunc.create(this, params))
                .subscribe(SmsSuccessAction.create(this), SmsFailureAction.create(this)));
    }

    Observable handleSmsError(Map params, Throwable error) {
        view.hideLoading();
        return ErrorTransform.handleError(view.getFragmentActivity(), error, params, SmsRequestAction.create(this));
    }

    /**
     * The response body is ignored; only its arrival is reported.
     */
    void onSmsSent(BizApiResponse response) {
        view.hideLoading();
        view.onSmsSent();
    }

    /**
     * An SMS failure is reported through onSmsError.
     */
    void onSmsFailure(Throwable th) {
        view.hideLoading();
        view.onSmsError(th);
    }

    /**
     * Both error steps hold the same params map. An error goes first to handleAccountLoginError,
     * and if the observable that returns fails as well, that error goes to
     * handleAccountLoginErrorRetry. Items that get through are filtered twice, and only a response
     * both filters accept reaches onAccountLoginSuccess.
     */
    private void doAccountLogin(AccountLoginInfo info, Map<String, String> params) {
        view.showLoading();
        subscriptions.add(EPassportApiClient.getInstance()
                .loginWithAccountV2(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(AccountLoginErrorFunc.create(this, params, info))
                .onErrorResumeNext(AccountLoginRetryFunc.create(this, params, info))
                .filter(LoginResponseFunc.create(this))
                .filter(LoginResponseCheckFunc.create(this))
                .subscribe(AccountLoginSuccessAction.create(this, info),
                        LoginFailureAction.create(this)));
    }

    /**
     * Generic recovery: the retry action receives a fresh map and restarts the login with it,
     * keeping the same info.
     */
    final Observable handleAccountLoginError(Map params, AccountLoginInfo info, Throwable error) {
        view.hideLoading();
        return ErrorTransform.handleError(view.getFragmentActivity(), error, params,
                AccountLoginRetryAction.create(this, info));
    }

    void retryAccountLogin(AccountLoginInfo info, Map params) {
        doAccountLogin(info, params);
    }

    /**
     * Login-specific recovery through handleLoginError. Its merge action adds keys to the existing
     * map rather than replacing it.
     */
    Observable handleAccountLoginErrorRetry(Map params, AccountLoginInfo info, Throwable error) {
        view.hideLoading();
        return ErrorTransform.handleLoginError(view.getFragmentActivity(), error, params,
                AccountLoginMergeAction.create(this, params, info));
    }

    /**
     * Mutates the caller's map. For example, a map holding phone and password, merged with one
     * extra key, is resent with all three, and the new chain's handlers capture this same enlarged
     * map.
     */
    void mergeAndRetryAccountLogin(Map params, AccountLoginInfo info, Map data) {
        params.putAll(data);
        doAccountLogin(info, params);
    }

    /**
     * Filter predicate: NetworkSchedulers.checkResponse decides whether the response passes, with
     * LoginCheckedSuccessAction as its callback.
     */
    Boolean checkLoginResponse(BizApiResponse response) {
        return NetworkSchedulers.checkResponse(this.view, response, LoginCheckedSuccessAction.create(this));
    }

    void notifyLoginSuccessChecked(User user) {
        view.onLoginSuccess(user);
    }

    /**
     * Same check with LoginSuccessAction as its callback. LoginResponseCheckFunc uses it as the
     * second filter of doAccountLogin. Both callbacks end in view.onLoginSuccess.
     */
    Boolean checkLoginResponseStrict(BizApiResponse response) {
        return NetworkSchedulers.checkResponse(view, response, LoginSuccessAction.create(this));
    }

    void notifyLoginSuccess(User user) {
        this.view.onLoginSuccess(user);
    }

    /**
     * Runs only for a response that passed both filters. It stores the user, then the login info,
     * and only then notifies the view.
     */
    void onAccountLoginSuccess(AccountLoginInfo info, BizApiResponse response) {
        view.hideLoading();
        LoginInfoStore.saveUser(view.getFragmentActivity(), (User) response.getData());
        LoginInfoStore.saveLoginInfo(view.getFragmentActivity(), info);
        view.onLoginSuccess((User) response.getData());
    }

    void onLoginFailure(Throwable error) {
        view.hideLoading();
        view.onLoginError(error);
    }

    /**
     * Cancels every request added so far and any added afterwards.
     */
    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

}
