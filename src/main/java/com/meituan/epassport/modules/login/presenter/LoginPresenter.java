/*
 * Runs the login screen's network work: sending an SMS code, and logging in with phone, password
 * and that code. Each call refills a reused parameter map and sends the request on the io
 * scheduler. It shows progress on subscribe and hides it on the UI scheduler for each result or
 * error. On a failure, ErrorHandler.handleWithCaptcha gets a retry function that adds captcha
 * fields to the same map and sends the request again. Login results go to LoginResultAction, and
 * login failures branch on view.getBehavior(). Every subscription is kept so that unsubscribe()
 * can cancel them together.
 */
package com.meituan.epassport.modules.login.presenter;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.login.contract.LoginPresenterContract;
import com.meituan.epassport.modules.login.contract.LoginView;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.SmsCountDown;
import com.meituan.epassport.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Login presenter.
 * Handle business logic, such as login, send SMS to user's phone.
 */
public class LoginPresenter implements LoginPresenterContract {
    /**
     * Collects each request subscription so that unsubscribe() cancels all in-flight work. Once it
     * is unsubscribed, RxJava's CompositeSubscription also unsubscribes at once anything added
     * later.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Shared between the first SMS request and its captcha retry, so the retry resends the same
     * fields plus the two captcha ones.
     */
    private HashMap<String, String> smsParams = new HashMap<>();
    private Map<String, String> loginParams = new HashMap<>();


    /**
     * Package-private so that LoginResultAction and AddAccountSubscriber can reach the screen.
     * Their casts, and the ones below, need the view to be a FragmentActivity for behaviors 1 and
     * 2.
     */
    LoginView view;
    private SchedulerProvider schedulers;

    public LoginPresenter(LoginView loginView, SchedulerProvider provider) {
        this.view = loginView;
        this.schedulers = provider;
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void sendSmsCode(String phone, String partKey, String partType, String dynamicBGSource) {
        // Clearing first drops the captcha fields and any part_key left over from an earlier call.
        smsParams.clear();

        smsParams.put("login", phone);
        // part_key is sent only when partType is exactly "1" and partKey is non-empty. For
        // example, partType "2" with partKey "abc" sends part_type but no part_key.
        if (partKey != null && !partKey.equals("") && partType != null && partType.equals("1")) {
            smsParams.put("part_key", partKey);
        }
        if (partType != null) {
            smsParams.put("part_type", partType);

        }

        smsParams.put("verify_event", "8");
        smsParams.put("dynamic_bg_source", dynamicBGSource);
        // The first send is observed on the UI scheduler before onErrorResumeNext, so the failure
        // handler below touches the view on the main thread.
        rx.Subscription subscription = EPassportApiClient.getInstance()
                .sendSmsForPassword(smsParams)
                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(new rx.functions.Func1<Throwable, rx.Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public rx.Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        // Progress is hidden before ErrorHandler.handleWithCaptcha decides how to
                        // continue; the observable it returns takes the place of the failed
                        // request.
                        view.showProgress(false);
                        return ErrorHandler.handleWithCaptcha(view, throwable, 8,
                                new rx.functions.Func2<String, String, rx.Observable<BizApiResponse<PhoneResult>>>() {

                                    @Override
                                    public rx.Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaToken) {
                                        // The token and code are added to the shared map, so the
                                        // resend carries the original fields plus these two.
                                        smsParams.put("captcha_v_token", captchaToken);
                                        smsParams.put("captcha_code", captchaCode);

                                        // The retry subscribes on the io scheduler itself, because
                                        // it is built inside the error path, which runs on the UI
                                        // thread.
                                        return EPassportApiClient.getInstance()
                                                .sendSmsForPassword(smsParams)
                                                .compose(NetworkSchedulers.responseTransformer())
                                                .subscribeOn(schedulers.io());
                                    }
                                }
                        );
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .subscribe(new rx.functions.Action1<BizApiResponse<PhoneResult>>() {
                    @Override
                    public void call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                        view.showProgress(false);

                        // The countdown starts only for a non-null response whose data has a
                        // result of 1. Any other response just ends with progress hidden.
                        if (phoneResultBizApiResponse != null
                                && phoneResultBizApiResponse.getData() != null
                                && phoneResultBizApiResponse.getData().result == 1) {
                            startCountdown();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when neither the request nor a captcha retry yields a response.
                        // Progress is hidden and the error goes to ErrorHandler.handle along with
                        // the view.
                        view.showProgress(false);
                        ErrorHandler.handle(view, throwable);
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void loginWithPassword(String phone, String password, String smsCode, String partKey, String partType, String dynamicBGSource) {
        // Cleared for the same reason as smsParams, since the map is also shared with the captcha
        // retry below.
        loginParams.clear();
        loginParams.put("login", phone);
        loginParams.put("password", password);
        // sms_verify is always "1" here, so every login sends the smsCode along with the password.
        loginParams.put("sms_verify", "1");
        loginParams.put("sms_code", smsCode);
        // partType must be non-null, because equals() is called on it next. part_key is added
        // whenever partType is "1", with no empty check unlike sendSmsCode.
        loginParams.put("part_type", partType);
        if (partType.equals("1")) {
            loginParams.put("part_key", partKey);
        }
        loginParams.put("dynamic_bg_source", dynamicBGSource);

        // Successful login responses go to a new LoginResultAction bound to this presenter, which
        // reads the view from it.
        rx.Subscription subscription = EPassportApiClient.getInstance()
                .loginWithAccount(loginParams)
                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(new rx.functions.Func1<Throwable, rx.Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public rx.Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        view.showProgress(false);
                        // Uses the same captcha-retry pattern as sendSmsCode, passing 1 instead of
                        // 8 and resending with loginWithAccount.
                        return ErrorHandler.handleWithCaptcha(
                                view,
                                throwable,
                                1,
                                new rx.functions.Func2<String, String, rx.Observable<BizApiResponse<User>>>() {
                                    @Override
                                    public rx.Observable<BizApiResponse<User>> call(String captchaCode, String captchaToken) {
                                        loginParams.put("captcha_v_token", captchaToken);
                                        loginParams.put("captcha_code", captchaCode);

                                        return EPassportApiClient.getInstance()
                                                .loginWithAccount(loginParams)
                                                .compose(NetworkSchedulers.responseTransformer())
                                                .subscribeOn(schedulers.io());
                                    }
                                }
                        );
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .subscribe(new LoginResultAction(this), new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showProgress(false);
                        ErrorHandler.handle(view, throwable);


                        // Mirrors the success branch in LoginResultAction. 0 tells the view, 1
                        // goes to the global login callback with the view as the activity, and 2
                        // shows a toast saying the account could not be added. Other values get
                        // only ErrorHandler's handling.
                        switch (view.getBehavior()) {
                            case 0:
                                view.loginFailed(throwable);
                                break;

                            case 1:
                                {
                                    // If the view is not a FragmentActivity, this cast throws
                                    // ClassCastException inside the error callback.
                                    FragmentActivity activiy = (FragmentActivity) (view);
                                    CallbackManager.getInstance().getLoginCallback().onLoginFailure(
                                            activiy,
                                            throwable);
                                    break;
                                }

                            case 2:
                                ToastUtils.show((FragmentActivity) view, "添加账号失败");
                                break;

                            default:
                                break;
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void unsubscribe() {
        // Cancels every request added to subscriptions. The SmsCountDown started by startCountdown
        // is not among them.
        subscriptions.unsubscribe();
    }

    /**
     * 开启验证码倒计时
     */
    private void startCountdown() {
        // Uses the shared SmsCountDown instance with this presenter's schedulers. onStart marks
        // the code as sent on the view, and each tick passes its value to view.countdown.
        SmsCountDown.getInstance().start(schedulers, new SmsCountDown.CountDownListener() {
            @Override
            public void onStart() {
                view.smsAlreadySend();
            }

            @Override
            public void onTick(Integer aLong) {
                view.countdown(aLong);
            }
        });
    }

}
