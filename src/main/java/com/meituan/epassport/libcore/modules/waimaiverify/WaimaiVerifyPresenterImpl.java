/*
 * Drives three network flows for a view: account-and-password login, mobile verification-code
 * login, and sending an SMS code. Each flow is an RxJava chain assembled from the small Func1 and
 * Action1 classes in this package. A public entry method builds a post map, then a request method
 * shows loading and subscribes the chain. The callbacks route back into package-private handlers
 * here, which hide loading and call the view. Every subscription is added to one
 * CompositeSubscription, so a single unsubscribe cancels all in-flight requests.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.libcore.modules.base.ErrorTransform;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WaimaiVerifyPresenterImpl implements WaiMaiVerifyBaseView {

    private WaiMaiVerifyView view;

    /**
     * Holds every request subscription; after unsubscribe has run, RxJava 1 unsubscribes anything
     * later added to it at once, so requests started after teardown are cancelled immediately.
     */
    private CompositeSubscription subscriptions;

    public WaimaiVerifyPresenterImpl(WaiMaiVerifyView view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void setLoading(boolean show) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    /**
     * 账份密码登录
     */
    public void loginWithAccount(String account, String password, String verifySlide) {
        AccountLoginInfo loginInfo =
                AccountLoginInfo.createAccount(account, password, verifySlide, true);

        // Retries call putAll on this same map, so extra fields merged during a retry land in it
        // and stay for any further retry.
        Map<String, String> params = loginInfo.createPostMap();

        // 登录
        requestAccountLogin(params);
    }

    void requestAccountLogin(Map<String, String> params) {
        // 显示loading框
        view.showLoading();
        // Order matters here. The first onErrorResumeNext sends an error to
        // handleAccountLoginError; if the Observable it returns also errors, the second passes
        // that error to handleAccountLoginFallback. Successful responses then pass the two filters
        // in turn, and only items both accept reach the subscriber. Because observeOn comes before
        // the handlers, they and the view calls run on the main thread.
        subscriptions.add(
                EPassportApiClient
                        .getInstance()
                        .loginWithAccountV2(params)
                        .compose(NetworkSchedulers.responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(AccountLoginErrorFunc.create(this, params))
                        .onErrorResumeNext(AccountFallbackFunc.create(this, params))
                        .filter(AccountResponseCheckFunc.create(this))
                        .filter(ApiResponseMapper.create(this))
                        .subscribe(ResponseConsumer.create(this), ErrorConsumer.create(this)));
    }

    /**
     * Hides loading first, then gives ErrorTransform the error, the original params and a callback
     * that resends with a complete post map; whatever Observable it returns continues the chain.
     */
    final Observable handleAccountLoginError(Map params, Throwable throwable) {
        // 隐藏loading
        view.hideLoading();
        // 错误处理
        return ErrorTransform.handleError(
                view.getFragmentActivity(), throwable, params, AccountLoginRequestAction.create(this));
    }

    /**
     * Like handleAccountLoginError, but the callback it supplies is AccountRetryAction, which
     * merges extra fields into the captured params before resending.
     */
    final Observable handleAccountLoginFallback(Map params, Throwable throwable) {
        // 隐藏loading
        view.hideLoading();

        return ErrorTransform.handleLoginError(
                view.getFragmentActivity(), throwable, params, AccountRetryAction.create(this, params));
    }

    /**
     * params is the very map the chain captured, so the merge is permanent. For example, with two
     * original entries and one new extra key, the resent map has three entries; an extra whose key
     * already exists overwrites the old value.
     */
    void retryAccountLogin(Map params, Map extras) {
        // 重试需要把附带的参数也上传上去
        params.putAll(extras);
        requestAccountLogin(params);
    }

    /**
     * Returns NetworkSchedulers' verdict for the filter, where false drops the response;
     * AccountUserLoadedAction is the callback it receives for reporting the User to the view.
     */
    final Boolean checkAccountResponse(BizApiResponse response) {
        return NetworkSchedulers.checkResponse(
                view, response, AccountUserLoadedAction.create(this));
    }

    void onAccountUserLoaded(User user) {
        // 通知调用者登录成功
        view.onLoginSuccess(user);
    }

    /**
     * Same check as checkAccountResponse, but the callback routes the User through onUserLoaded
     * instead.
     */
    final Boolean validateAccountResponse(BizApiResponse response) {
        return NetworkSchedulers.checkResponse(
                view, response, UserLoadedAction.create(this));
    }

    void onUserLoaded(User user) {
        // 通知调用者登录成功
        view.onLoginSuccess(user);
    }

    /**
     * Casts the response data to User, so data of any other type throws ClassCastException here
     * after loading is already hidden.
     */
    final void onAccountLoginSuccess(BizApiResponse response) {
        // 隐藏loading
        view.hideLoading();

        // 回调通知调用者登录成功
        view.onLoginSuccess((User) response.getData());
    }

    void onAccountLoginFailure(Throwable throwable) {
        // 隐藏loading
        view.hideLoading();

        // 回调通知调用者登录错误
        view.onLoginFailure(throwable);
    }

    /**
     * 手机号验证码登录
     */
    public void loginWithMobile(int areaCode, String mobile, String verifyCode) {
        MobileLoginInfo loginInfo =
                MobileLoginInfo.createMobile(areaCode, mobile, verifyCode, true);

        Map<String, String> params = loginInfo.createPostMap();
        // 登录
        requestMobileLogin(params);
    }

    /**
     * Same shape as the account chain: two onErrorResumeNext stages, then the BizResponseMapper
     * and MobileLoginResponseCheck filters in that order, and finally the success and failure
     * subscribers, all observed on the main thread.
     */
    void requestMobileLogin(Map<String, String> params) {
        view.showLoading();
        subscriptions.add(
                EPassportApiClient.getInstance().loginWithMobile(params)
                        .compose(NetworkSchedulers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(ParamErrorMapper.create(this, params))
                        .onErrorResumeNext(ParamErrorMapperAlt.create(this, params))
                        .filter(BizResponseMapper.create(this))
                        .filter(MobileLoginResponseCheck.create(this))
                        .subscribe(MobileLoginSuccessAction.create(this),
                                MobileLoginFailureAction.create(this)));
    }

    /**
     * Hides loading, then hands the error and params to ErrorTransform together with a callback
     * that resends the full mobile-login map.
     */
    final Observable handleMobileLoginError(Map params, Throwable throwable) {
        view.hideLoading();
        return ErrorTransform.handleError(
                view.getFragmentActivity(), throwable, params, MobileLoginRequestAction.create(this));
    }

    Observable handleMobileLoginFallback(Map params, Throwable throwable) {
        view.hideLoading();
        return ErrorTransform.handleLoginError(
                view.getFragmentActivity(), throwable, params, MobileRetryAction.create(this, params));
    }

    /**
     * Mutates the captured params, so extras persist. For example, two entries plus one new extra
     * key are resent as three entries, and a duplicate key takes the extra's value.
     */
    void retryMobileLogin(Map params, Map extra) {
        params.putAll(extra);
        requestMobileLogin(params);
    }

    /**
     * Filter verdict from NetworkSchedulers; MobileUserLoadedAction is the callback passed along
     * for reporting the User.
     */
    Boolean checkMobileLoginResponse(BizApiResponse response) {
        return NetworkSchedulers.checkResponse(
                view, response, MobileUserLoadedAction.create(this));
    }

    void onMobileUserLoaded(User user) {
        view.onLoginSuccess(user);
    }

    /**
     * This is the check the mobile chain's filter uses; false drops the response before
     * onMobileLoginSuccess.
     */
    Boolean validateMobileLoginResponse(BizApiResponse response) {
        return NetworkSchedulers.checkResponse(
                view, response, SmsUserLoadedAction.create(this));
    }

    void onLoginSuccess(User user) {
        view.onLoginSuccess(user);
    }

    /**
     * Casts the response data to User; data of another type throws ClassCastException after
     * loading is hidden.
     */
    void onMobileLoginSuccess(BizApiResponse response) {
        // 隐藏loading
        view.hideLoading();

        // 回调通知调用者登录成功
        view.onLoginSuccess((User) response.getData());
    }

    void onMobileLoginFailure(Throwable throwable) {
        view.hideLoading();
        view.onLoginFailure(throwable);
    }

    /**
     * 发送短信验证码
     */
    public void requestSmsCode(int areaCode, String mobile) {
        RetrieveInfo retrieveInfo =
                RetrieveInfo.createMobile(areaCode, mobile, true);

        Map<String, String> params = retrieveInfo.createPostMap();
        // 请求短信验证码
        sendSmsRequest(params);
    }

    /**
     * Unlike the login chains, this chain has a single error handler and no filters, so every
     * response that arrives reaches onSmsSuccess.
     */
    void sendSmsRequest(Map<String, String> params) {
        view.showLoading();
        subscriptions.add(
                EPassportApiClient.getInstance().sendMobileLoginSmsV2(params)
                        .compose(NetworkSchedulers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(SmsErrorFunc.create(this, params))
                        .subscribe(SmsSuccessAction.create(this),
                                SmsFailureAction.create(this)));
    }

    /**
     * Hides loading, then lets ErrorTransform handle the error with the params and a callback that
     * sends the same SMS request again.
     */
    Observable handleSmsError(Map params, Throwable throwable) {
        view.hideLoading();
        return ErrorTransform.handleError(
                view.getFragmentActivity(), throwable, params, SmsRequestAction.create(this));
    }

    /**
     * Casts the response data to SendSmsResult; data of another type throws ClassCastException
     * after loading is hidden.
     */
    void onSmsSuccess(BizApiResponse response) {
        view.hideLoading();
        view.onSendSmsSuccess((SendSmsResult) response.getData());
    }

    void onSmsFailure(Throwable throwable) {
        view.hideLoading();
        view.onSendSmsFailure(throwable);
    }
}
