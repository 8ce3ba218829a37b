package com.meituan.epassport.modules.signup.presenter;

import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.signup.SignUpContract;
import com.meituan.epassport.network.NetworkSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Registers an account whose login name is its phone: the register code (verify event 5) first,
 * then the sign-up with that code and a password.
 */
public class SignUpPresenter implements SignUpContract.Presenter {
    private final SignUpContract.SignUpView view;
    private final SchedulerProvider schedulers;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public SignUpPresenter(SignUpContract.SignUpView view, SchedulerProvider schedulers) {
        this.view = view;
        this.schedulers = schedulers;
    }

    @Override
    public void sendSmsCode(String phone, String interCode) {
        Map<String, String> params = new HashMap<>();
        params.put("verify_event", "5");
        params.put("mobile", phone);
        params.put("intercode", interCode);
        params.put("part_type", String.valueOf(AccountGlobal.INSTANCE.getAccountParams().getPartType()));
        view.showProgress(true);
        subscriptions.add(EPassportApiClient.getInstance().sendSmsCode(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(response -> {
                    view.showProgress(false);
                    view.countdownMsgCode();
                }, throwable -> {
                    view.showProgress(false);
                    view.handleThrowable(throwable);
                }));
    }

    @Override
    public void signUp(String interCode, String phone, String smsCode, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", phone);
        params.put("password", password);
        params.put("mobile", phone);
        params.put("intercode", interCode);
        params.put("sms_code", smsCode);
        params.put("part_type", String.valueOf(AccountGlobal.INSTANCE.getAccountParams().getPartType()));
        view.showProgress(true);
        subscriptions.add(EPassportApiClient.getInstance().signUp(params)
                .compose(NetworkSchedulers.apiTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(user -> {
                    view.showProgress(false);
                    view.signUpSuccess(user);
                }, throwable -> {
                    view.showProgress(false);
                    view.signUpFailure(throwable);
                }));
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
