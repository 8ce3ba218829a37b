/*
 * Sends an SMS code to a mobile number and then binds that number to the account, driving a
 * countdown and a progress indicator on the view. requestSmsCode and bindPhone each rebuild their
 * own params map, smsParams or bindParams. Each runs an Rx chain on the io scheduler and observes
 * the results on the ui scheduler. Both retry through ErrorHandler.handleWithCaptcha, writing the
 * captcha answer into the shared map. Binding first verifies the SMS code and binds only on a
 * verified result, may ask the user to force the bind, and reports the outcome through bindSuccess
 * or bindFailure. Every subscription goes into one CompositeSubscription that dispose cancels.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneView;
import com.meituan.epassport.modules.bindphone.contract.BindPhonePresenterContract;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.CombineUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to user actions from the UI, retrieves the data and updates
 * the UI as required.
 */
public class BindPhonePresenter implements BindPhonePresenterContract {

    /**
     * These maps are fields so that captcha retries and later steps of the same chain can read
     * them and add to them; each request clears its own map first.
     */
    private HashMap<String, String> smsParams = new HashMap<>();
    private HashMap<String, String> bindParams = new HashMap<>();

    private BindPhoneView view;

    private SchedulerProvider schedulers;

    private CompositeSubscription subscriptions;

    public BindPhonePresenter(BindPhoneView view, SchedulerProvider schedulers) {
        this.view = view;
        this.schedulers = schedulers;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * 倒计时60秒，一次发射一个数值。
     */
    private void startCountdown() {

        view.smsAlreadySend();
        view.setBtnEnabled(false);

        // interval(2, 1, SECONDS) emits 0 after two seconds and then one more value each second,
        // and map turns 0 into 60, 1 into 59 and so on. takeUntil passes the 0 made by the 61st
        // tick and then completes. The view therefore receives 60 down to 0, the last one about 62
        // seconds after the start.
        Subscription countdown = Observable.interval(2L, 1L, TimeUnit.SECONDS).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long aLong) {
                return 60 - aLong.intValue();
            }
        }).takeUntil(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return integer == 0;
            }
        }).onBackpressureDrop().observeOn(schedulers.ui()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.countdown(integer);
            }
        });
        // Added to subscriptions so dispose also stops the countdown.
        this.subscriptions.add(countdown);
    }

    @Override
    public void requestSmsCode(RetrieveInfo retrieveInfo) {
        // Clearing removes any captcha answer left by an earlier retry before the new request is
        // built.
        smsParams.clear();
        smsParams.put("mobile", retrieveInfo.getMobile());
        smsParams.put("verify_event", "6");
        smsParams.put("part_type", "" + retrieveInfo.getPartType());
        smsParams.put("intercode", "" + retrieveInfo.getIntercode());

        Subscription subscription = CombineUtils
                .combine(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(String account, String password) {
                        AccountParams params = AccountGlobal.INSTANCE.getAccountParams();
                        params.setAccount(account);
                        params.setPassword(password);
                        return EPassportApiClient.getInstance().sendSmsCode(smsParams);
                    }
                })
                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(schedulers.ui())

                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        // Progress is hidden before the captcha step. The retry function below
                        // writes the captcha answer into smsParams and sends the same request
                        // again.
                        view.showProgress(false);
                        return ErrorHandler.handleWithCaptcha(view, throwable, 1, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String code, String vToken) {
                                smsParams.put("captcha_v_token", vToken);
                                smsParams.put("captcha_code", code);
                                // subscribeOn io keeps the resent request off the ui scheduler
                                // this handler is observed on.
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
                        // Only a response whose data has result 1 starts the countdown; any other
                        // result just hides the progress.
                        if (response.getData() != null && response.getData().result == 1) {
                            startCountdown();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.showProgress(false);
                        // Errors the captcha step could not recover arrive here.
                        ErrorHandler.handle(view, e);
                    }
                });
        this.subscriptions.add(subscription);
    }

    @Override
    public void bindPhone(MobileLoginInfo retrieveInfo) {
        // Cleared first so captcha keys from an earlier attempt are not sent with the new
        // verification.
        bindParams.clear();
        bindParams.put("mobile", retrieveInfo.getMobile().toString());
        bindParams.put("verify_event", "6");
        bindParams.put("sms_code", retrieveInfo.getSmsCode().toString());
        bindParams.put("intercode", "" + retrieveInfo.getInterCode());
        bindParams.put("part_type", "" + retrieveInfo.getPartType());

        Subscription subscription = CombineUtils
                .combine(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(String account, String password) {
                        AccountParams params = AccountGlobal.INSTANCE.getAccountParams();
                        params.setAccount(account);
                        params.setPassword(password);

                        // The SMS code is checked with verifySmsCode, and the bind request is made
                        // only inside bindIfVerified, so one subscription covers both calls.
                        return EPassportApiClient.getInstance()
                                .verifySmsCode(bindParams)
                                .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> response) {
                                        return bindIfVerified(response);
                                    }
                                });
                    }
                })

                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(schedulers.ui())

                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        // Errors this captcha step does not recover, and errors from its bind
                        // retry, flow on to the next handler.
                        view.showProgress(false);
                        return ErrorHandler.handleWithCaptcha(view, throwable, 1, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String code, String vToken) {

                                // The captcha retry skips verification and binds directly, using
                                // the mobile and intercode from bindParams and the captcha answer.
                                Map<String, String> params = new HashMap<>();
                                params.put("forcebind", "0");
                                params.put("mobile", bindParams.get("mobile"));
                                params.put("intercode", bindParams.get("intercode"));
                                params.put("captcha_v_token", vToken);
                                params.put("captcha_code", code);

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
                        // Code 1018 is the only error turned into another attempt. The view shows
                        // the server message, and the chain stays pending until
                        // publishBindObservable emits, then binds with forcebind 1. Every other
                        // error goes on to the error subscriber.
                        if (throwable instanceof ServerException) {
                            ServerException e = (ServerException) throwable;
                            if (e.code == 1018) {
                                // ask the user, then bind again with forcebind
                                view.showBindDialogFragment(e.message);

                                // Nothing is sent until publishBindObservable emits, and through
                                // flatMap each emission starts another bind request.
                                return view.publishBindObservable().flatMap(
                                        new Func1<Void, Observable<BizApiResponse<PhoneResult>>>() {
                                            @Override
                                            public Observable<BizApiResponse<PhoneResult>> call(Void nil) {

                                                Map<String, String> params = new HashMap<>();
                                                params.put("forcebind", "1");
                                                params.put("mobile", bindParams.get("mobile"));
                                                params.put("intercode", bindParams.get("intercode"));
                                                return EPassportApiClient.getInstance().bindMobile(params)
                                                        .compose(NetworkSchedulers.responseTransformer())
                                                        .subscribeOn(schedulers.io());
                                            }
                                        });
                            }
                        }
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
                        // The success text joins intercode and mobile with no separator; for
                        // example, intercode 86 and mobile 5551234 give 865551234. Any other
                        // result only hides the progress.
                        if ((response != null && response.getData() != null && response.getData().result == 1)) {
                            view.bindSuccess(bindParams.get("intercode") + bindParams.get("mobile"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The failure is reported twice: ErrorHandler handles the throwable for
                        // display, and bindFailure receives the same one.
                        view.showProgress(false);
                        ErrorHandler.handle(view, e);
                        view.bindFailure(e);
                    }
                });

        this.subscriptions.add(subscription);
    }

    /**
     * Decides what follows a verifySmsCode response. A success with result 1 becomes a bindMobile
     * request with forcebind 0, built from bindParams. A success with any other result becomes an
     * error with a fixed message. A failed response is turned into a ServerException carrying the
     * server's code and message and passed to the captcha flow.
     */
    private Observable<BizApiResponse<PhoneResult>> bindIfVerified(BizApiResponse<PhoneResult> response) {
        if (response.isSuccess()) {
            if (response.getData().getResult() == 1) {
                Map<String, String> params = new HashMap<>();
                params.put("forcebind", "0");
                params.put("mobile", bindParams.get("mobile"));
                params.put("intercode", bindParams.get("intercode"));

                return EPassportApiClient.getInstance().bindMobile(params);
            }

            return Observable.error(new Exception("手机号验证失败"));
        }

        // The captcha retry stores the answer in bindParams and repeats the verification, so the
        // answer is also sent by later verify calls until the next bindPhone clears the map. Its
        // result follows the same rules as above, except that a second failed response becomes a
        // plain ServerException error with no further captcha round.
        return ErrorHandler.handleWithCaptcha(view,
                new ServerException(response.getError().getCode(), response.getError().getMessage()),
                1,
                new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(String code, String vToken) {

                        bindParams.put("captcha_v_token", vToken);
                        bindParams.put("captcha_code", code);
                        return EPassportApiClient
                                .getInstance()
                                .verifySmsCode(bindParams)
                                .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> response) {
                                        if (response.isSuccess()) {
                                            if (response.getData().getResult() == 1) {
                                                Map<String, String> params = new HashMap<>();
                                                params.put("forcebind", "0");
                                                params.put("mobile", bindParams.get("mobile"));
                                                params.put("intercode", bindParams.get("intercode"));

                                                return EPassportApiClient.getInstance().bindMobile(params);
                                            }

                                            return Observable.error(new Exception("手机号验证失败"));
                                        }
                                        return Observable.error(new ServerException(response.getError().getCode(), response.getError().getMessage()));
                                    }
                                });
                    }
                });
    }

    @Override
    public void dispose() {
        // A CompositeSubscription in RxJava 1 stays unsubscribed, so any request or countdown
        // started after dispose is cancelled as soon as it is added.
        subscriptions.unsubscribe();
    }

}
