/*
 * Drives the phone-change and phone-bind screens by sending SMS codes, verifying them and binding
 * the verified number, all as RxJava chains whose results go back to a BindPhoneView. sendCode and
 * verifyCode fill the shared smsParams or verifyParams map and then pick the logged-in or the
 * new-number request path with the isNew flag. Each path runs the network call on the io scheduler
 * and moves to the ui scheduler before touching the view. Failures can go through
 * ErrorHandler.handleWithCaptcha, whose retry function adds captcha entries to the same map and
 * re-sends. Every running chain is kept in one CompositeSubscription so that unsubscribe() stops
 * them together.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneContract;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneView;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.CombineUtils;
import com.meituan.epassport.utils.SmsCountDown;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * 修改手机号(已登录用户/未登录用户)/绑定手机号(未登录用户)
 */
public class BindPhonePresenter2 implements BindPhoneContract {

    private BindPhoneView view;
    private SchedulerProvider schedulers;
    /**
     * Holds each request chain started by this presenter; it is created once per presenter and is
     * never replaced.
     */
    private CompositeSubscription subscriptions;
    /**
     * Request body for the send-code calls; sendCode rebuilds it each time and captcha retries add
     * two more keys to it.
     */
    private HashMap<String, String> smsParams = new HashMap<>();
    /**
     * Request body for the verify calls; verifyNewSmsCode and handleVerifyResponse also read its
     * "mobile" and "intercode" entries when they build bindMobile requests, so verifyCode must
     * fill it first.
     */
    private HashMap<String, String> verifyParams = new HashMap<>();

    public BindPhonePresenter2(BindPhoneView view, SchedulerProvider schedulers) {
        this.view = view;
        this.schedulers = schedulers;
        // Every later call to subscriptions.add relies on this instance.
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Sends an SMS code to the given number, either through the new-number API (isNew true) or the
     * logged-in account API (isNew false); the code returns at once and the result arrives through
     * the view.
     */
    @Override
    public void sendCode(String phone, String interCode, boolean isNew) {
        // Clearing first removes the captcha_v_token and captcha_code entries that a previous
        // captcha retry may have left in the map.
        smsParams.clear();
        smsParams.put("verify_event", "6");
        // Appending "" turns the part type into its string form, because the map holds only
        // strings.
        smsParams.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType()
                + "");
        smsParams.put("mobile", phone);
        smsParams.put("intercode", interCode);
        // The two branches share smsParams but call different endpoints and start different
        // countdowns.
        if (isNew) {
            sendNewSmsCode();
        } else {
            sendLoggedInSmsCode();
        }
    }

    /**
     * 验证手机验证码
     *
     * @param smsCode 验证码
     * @param phone   手机号码
     */
    @Override
    public void verifyCode(String smsCode, String phone, String interCode, boolean isNew) {
        // Clearing drops captcha entries from an earlier attempt so that the first verify request
        // goes out without them.
        verifyParams.clear();
        verifyParams.put("verify_event", "6");
        verifyParams.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType()
                + "");
        verifyParams.put("mobile", phone);
        verifyParams.put("sms_code", smsCode);
        verifyParams.put("intercode", interCode);
        // A new number is verified and then bound in one chain; the logged-in branch only verifies
        // the old number.
        if (isNew) {
            verifyNewSmsCode();
        } else {
            verifyLoggedInSmsCode();
        }
    }

    /**
     * In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added to it
     * later, so requests started after this call stop at once.
     */
    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    //发送短信验证码（已登录用户）
    private void sendLoggedInSmsCode() {
        // The function passed to CombineUtils.combine receives a captcha code and token, stores
        // them on the global AccountParams and returns the logged-in send request built from
        // smsParams.
        Subscription subscription = CombineUtils.combine(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaVToken(captchaVToken);
                return EPassportApiClient.getInstance().sendLoggedInAccountSmsCode(smsParams);
            }
        }).compose(NetworkSchedulers.responseTransformer())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        // The preceding observeOn(ui) makes this handler run on the UI thread, so
                        // the view can be called here.
                        view.showProgress(false);
                        // Passes the error, the value 7 and a retry function to
                        // ErrorHandler.handleWithCaptcha; whatever Observable it returns replaces
                        // the failed one, so any error it emits reaches the error subscriber
                        // below.
                        return ErrorHandler.handleWithCaptcha(view, throwable, 7, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                // The retry re-sends the same map with the captcha token and code
                                // added, and these keys stay in the map until the next sendCode
                                // clears it.
                                smsParams.put("captcha_v_token", captchaVToken);
                                smsParams.put("captcha_code", captchaCode);
                                // This retry Observable sits outside the outer compose and
                                // subscribeOn, so it applies the response transformer and the io
                                // scheduler itself.
                                return EPassportApiClient.getInstance().sendLoggedInAccountSmsCode(smsParams)
                                        .compose(NetworkSchedulers.responseTransformer())
                                        .subscribeOn(schedulers.io());
                            }
                        });
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(new Action0() {
                    // Because this stage sits below subscribeOn(io), it runs on the thread that
                    // subscribes, which is the caller of sendCode.
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        // The progress indicator is hidden for every response, but the countdown
                        // starts only when the data's result is 1.
                        view.showProgress(false);
                        if (response != null && response.getData() != null && response.getData().getResult() == 1) {
                            // true picks the old-number callbacks in startCountDown.
                            startCountDown(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when the captcha retry itself fails or when handleWithCaptcha
                        // returns an error.
                        view.showProgress(false);
                        ErrorHandler.handle(view, throwable);
                    }
                });

        // Registered so that unsubscribe() can cancel the request while it is still running.
        subscriptions.add(subscription);
    }

    //发送短信验证码
    private void sendNewSmsCode() {
        // Same chain as sendLoggedInSmsCode, except that it calls sendSmsCode for both the first
        // request and the captcha retry.
        Subscription subscription = CombineUtils.combine(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaVToken(captchaVToken);
                return EPassportApiClient.getInstance().sendSmsCode(smsParams);
            }
        }).compose(NetworkSchedulers.responseTransformer())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        view.showProgress(false);
                        return ErrorHandler.handleWithCaptcha(view, throwable, 7, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                // Adds the captcha pair to smsParams, so the retry carries the
                                // original mobile, intercode, verify_event and part_type.
                                smsParams.put("captcha_v_token",
                                        captchaVToken);
                                smsParams.put("captcha_code", captchaCode);

                                return EPassportApiClient.getInstance().sendSmsCode(smsParams)
                                        .compose(NetworkSchedulers.responseTransformer())
                                        .subscribeOn(schedulers.io());
                            }
                        });
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        view.showProgress(false);
                        if (response != null && response.getData() != null && response.getData().getResult() == 1) {
                            // false routes the countdown ticks to the new-number view callbacks.
                            startCountDown(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showProgress(false);
                        ErrorHandler.handle(view, throwable);
                    }
                });

        subscriptions.add(subscription);
    }



    //验证旧验证码（已登录用户）
    private void verifyLoggedInSmsCode() {
        // Verifies the code sent to the account's current number; on success it only tells the
        // view, with no bind step.
        Subscription subscription = CombineUtils.combine(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaVToken(captchaVToken);
                return EPassportApiClient.getInstance().verifyLoggedInAccountSmsCode(verifyParams);
            }
        })
                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        view.showProgress(false);
                        // This path passes 6 to handleWithCaptcha where the send paths pass 7; the
                        // retry re-sends verifyParams with the captcha pair added.
                        return ErrorHandler.handleWithCaptcha(view, throwable, 6, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                verifyParams.put("captcha_v_token", captchaVToken);
                                verifyParams.put("captcha_code", captchaCode);
                                return EPassportApiClient.getInstance().verifyLoggedInAccountSmsCode(verifyParams)
                                        .compose(NetworkSchedulers.responseTransformer())
                                        .subscribeOn(schedulers.io());
                            }
                        });

                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        view.showProgress(false);
                        if (response != null && response.getData() != null && response.getData().getResult() == 1) {
                            // Any response whose result is not 1 hides the progress and does
                            // nothing else, with no error shown.
                            view.verifyOldSmsSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showProgress(false);
                        ErrorHandler.handle(view, throwable);
                    }
                });

        subscriptions.add(subscription);
    }

    //验证新手机号验证码并绑定手机号
    private void verifyNewSmsCode() {
        // Verifies the new number's code and binds the number, with two error stages: a captcha
        // retry first, then the 1018 force-bind prompt.
        Subscription subscription = CombineUtils.combine(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaVToken(captchaVToken);
                // flatMap hands the raw verify response to handleVerifyResponse, which either
                // chains a bindMobile call or returns an error, so one emission covers verify and
                // bind.
                return EPassportApiClient.getInstance().verifySmsCode(verifyParams)
                        .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                                return handleVerifyResponse(phoneResultBizApiResponse);
                            }
                        });
            }
        })
                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(schedulers.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        view.showProgress(false);
                        // Unlike the other paths, this captcha retry does not repeat the verify;
                        // it goes straight to bindMobile using the mobile and intercode already
                        // held in verifyParams.
                        return ErrorHandler.handleWithCaptcha(view,
                                throwable, 6, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                        HashMap<String, String> params = new HashMap<>();
                                        // forcebind "0" asks for a normal bind; a 1018 error from
                                        // this call is caught by the next onErrorResumeNext.
                                        params.put("forcebind", "0");
                                        params.put("mobile", verifyParams.get("mobile"));
                                        params.put("intercode", verifyParams.get("intercode"));
                                        params.put("captcha_v_token", captchaVToken);
                                        params.put("captcha_code", captchaCode);
                                        return EPassportApiClient.getInstance().bindMobile(params)
                                                .compose(NetworkSchedulers.responseTransformer())
                                                .subscribeOn(schedulers.io());
                                    }
                                });
                    }
                })
                .observeOn(schedulers.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        // This handler also sees errors from the captcha stage above, including
                        // errors from its bindMobile retry.
                        if (throwable instanceof ServerException) {
                            ServerException exception = ((ServerException) throwable);
                            // 1018: the phone number is already bound; ask the user before force-binding
                            if (exception.code == 1018) {
                                view.showBindDialogFragment(exception.message);
                                // The chain now waits on the view's Observable; each emission from
                                // it sends one forced bind request.
                                return view.publishBindObservable().flatMap(new Func1<Void, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(Void aVoid) {
                                        HashMap<String, String> params = new HashMap<>();
                                        // forcebind "1" is sent only after the user confirms, and
                                        // this request carries no captcha entries.
                                        params.put("forcebind", "1");
                                        params.put("mobile", verifyParams.get("mobile"));
                                        params.put("intercode", verifyParams.get("intercode"));
                                        return EPassportApiClient.getInstance().bindMobile(params)
                                                .compose(NetworkSchedulers.responseTransformer())
                                                .subscribeOn(schedulers.io());
                                    }
                                });
                            }
                        }
                        // Errors other than a 1018 ServerException reach the error subscriber
                        // unchanged.
                        return Observable.error(throwable);
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        view.showProgress(false);
                        if (response != null && response.getData() != null && response.getData().result == 1) {
                            // The view gets intercode and mobile joined with no separator; for
                            // example "86" and "12345" give "8612345".
                            view.verifyNewSmsSuccess(verifyParams.get("intercode") + verifyParams.get("mobile"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view hears of the failure before ErrorHandler handles the error, for
                        // every error that gets this far.
                        view.verifyNewSmsFailure(throwable);
                        ErrorHandler.handle(view, throwable);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Turns a raw verify response into the next step: success with result 1 becomes a bindMobile
     * call, success with another result becomes an error, and a failed response goes to the
     * captcha handler. It runs inside the outer chain, which is already subscribed on io.
     */
    private Observable<BizApiResponse<PhoneResult>> handleVerifyResponse(final BizApiResponse<PhoneResult> response) {
        if (response.isSuccess()) {
            // getData() is read only after isSuccess() is true.
            if (response.getData().getResult() == 1) {
                HashMap<String, String> params = new HashMap<>();
                // The same normal-bind request as the captcha retry in verifyNewSmsCode, sent
                // without captcha keys.
                params.put("forcebind", "0");
                params.put("mobile", verifyParams.get("mobile"));
                params.put("intercode", verifyParams.get("intercode"));
                return EPassportApiClient.getInstance().bindMobile(params);
            } else {
                return Observable.error(new Exception("手机号验证失败"));
            }
        } else {
            // The response's error code and message become a ServerException, and
            // handleWithCaptcha receives the value 1.
            return ErrorHandler.handleWithCaptcha(view, new ServerException(response.getError().getCode(), response.getError().getMessage()), 1,
                    new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                        @Override
                        public Observable<BizApiResponse<PhoneResult>> call(String captcha, String token) {
                            verifyParams.put("captcha_v_token", token);
                            verifyParams.put("captcha_code", captcha);
                            return EPassportApiClient.getInstance().verifySmsCode(verifyParams)
                                    .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                                        @Override
                                        public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                                            // The retry repeats the same success and result
                                            // checks, except that a second failure becomes a plain
                                            // ServerException error instead of another captcha
                                            // round.
                                            if (phoneResultBizApiResponse.isSuccess()) {
                                                if (phoneResultBizApiResponse.getData().getResult() == 1) {
                                                    HashMap<String, String> params = new HashMap<>();
                                                    params.put("forcebind", "0");
                                                    params.put("mobile", verifyParams.get("mobile"));
                                                    params.put("intercode", verifyParams.get("intercode"));
                                                    return EPassportApiClient.getInstance().bindMobile(params);
                                                } else {
                                                    return Observable.error(new Exception("手机号验证失败"));
                                                }
                                            } else {
                                                // Returning the error lets the outer 1018 handler
                                                // and the error subscriber see the server's code and
                                                // message.
                                                return Observable.error(new ServerException(phoneResultBizApiResponse.getError().getCode(), phoneResultBizApiResponse.getError().getMessage()));
                                            }

                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Starts the shared SmsCountDown and routes its callbacks to the old-number or new-number view
     * methods, as chosen by isOld.
     */
    private void startCountDown(final boolean isOld) {
        SmsCountDown.getInstance().start(schedulers,
                new SmsCountDown.CountDownListener() {
                    @Override
                    public void onStart() {
                        // onStart tells the view which stage's code was sent, so the matching
                        // button can change state.
                        if (isOld) {
                            view.oldSmsAlreadySend();
                        } else {
                            view.newSmsAlreadySend();
                        }
                    }

                    @Override
                    public void onTick(Integer tick) {
                        // Hidden again on each tick, since the success subscriber may not be the
                        // last to touch the progress indicator.
                        view.showProgress(false);
                        if (isOld) {
                            view.oldCountDown(tick);
                        } else {
                            view.newCountDown(tick);
                        }
                        // The countdown is cancelled when the tick reaches 0, so the shared
                        // instance stops after the view has shown the final value.
                        if (tick == 0) {
                            SmsCountDown.getInstance().cancel();
                        }
                    }
                });
    }
}
