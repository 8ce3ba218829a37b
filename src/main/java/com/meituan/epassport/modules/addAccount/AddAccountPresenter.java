/*
 * Logs in a further account, stores it and reports the result to the add-account callback.
 * addAccount copies the form into loginParams and subscribes an ObservableTask built on this
 * presenter. getObservable chains the login request, a captcha retry, a mobile-verification branch
 * for one error code and a save step. onSubscribe, onNext and onFailed drive the progress
 * indicator and the callback. loginParams is shared by every step, including the captcha retry,
 * which writes its answer into it.
 */
package com.meituan.epassport.modules.addAccount;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.core.ObservableTask;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.login.contract.AccountLoginPresenter;
import com.meituan.epassport.modules.login.contract.AccountLoginView;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.LoginRequestFactory;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.plugins.datasource.AccountDataSource;
import com.meituan.epassport.utils.CombineUtils;
import com.meituan.epassport.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to user actions from the UI and retrieves the data.
 */
public class AddAccountPresenter implements ObservableTask.ObservableSource<BizApiResponse<User>>, AccountLoginPresenter {

    private Context context;

    private Map<String, String> loginParams = new HashMap<>();

    private AccountLoginView view;

    private CompositeSubscription subscriptions;

    public AddAccountPresenter(AccountLoginView view, Context context) {
        this.view = view;
        this.context = context;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void addAccount(AccountLoginInfo loginInfo) {
        this.fillLoginParams(loginInfo);

        // The subscription is kept so dispose can cancel it; a null result is not added.
        Subscription subscription = ObservableTask.create(this).subscribe();
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void dispose() {
        // In RxJava 1 a CompositeSubscription that has been unsubscribed also unsubscribes
        // anything added later, so addAccount calls after dispose are cancelled at once.
        subscriptions.unsubscribe();
    }

    private void fillLoginParams(AccountLoginInfo loginInfo) {
        // Clearing drops the captcha_v_token and captcha_code that a previous captcha retry put
        // into this map. getLogin and getPassword must be non-null for toString; the other three
        // values become text through string concatenation.
        loginParams.clear();
        loginParams.put("login", loginInfo.getLogin().toString());
        loginParams.put("password", loginInfo.getPassword().toString());
        loginParams.put("part_type", loginInfo.getPartType() + "");
        loginParams.put("part_key", loginInfo.getPartKey() + "");
        loginParams.put("remember_password", loginInfo.getRememberPwd() + "");
    }

    final Observable<BizApiResponse<User>> loginWithAccount(String account, String password) {
        AccountParams params = AccountGlobal.INSTANCE.getAccountParams();
        params.setAccount(account);
        params.setPassword(password);
        // The account and password arguments go only into the global AccountParams; the request
        // body is loginParams.
        return EPassportApiClient.getInstance()
                .loginWithAccount(loginParams);
    }

    Observable<BizApiResponse<User>> handleLoginFailure(Throwable err) {
        ServerException e;

        if (err instanceof ServerException) {
            e = (ServerException) err;
            // For code 2002 the view is sent to mobile verification with the stored login fields
            // and the masked mobile from the error, and the stream ends with neither a value nor
            // an error. Any other code, or an error that is not a ServerException, is re-emitted.
            if (e.code == 2002) {
                view.showProgress(false);
                view.showMobileVerification(loginParams.get("login"), loginParams.get("password"),
                        e.getMaskMobile(), loginParams.get("part_key"),
                        String.valueOf(AccountGlobal.INSTANCE.getOriginalBgSource()), loginParams.get("part_type")
                );
                return Observable.empty();
            }
        }
        return Observable.error(err);
    }

    @Override
    public Observable<BizApiResponse<User>> getObservable() {
        // The order of steps matters. The captcha handler comes first, so an error it cannot
        // recover, or one raised by its retry, still reaches the 2002 check. The save filter runs
        // on the io scheduler after both handlers, so only a successful login is stored. If
        // saveUser returns false the response is dropped and onNext never sees it.
        return CombineUtils
                .combine(LoginWithAccountFunc.of(this))
                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(AddAccountErrorFunc.of(this))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(LoginFailureFunc.of(this))
                .observeOn(Schedulers.io())
                .filter(SaveUserFunc.of(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<BizApiResponse<User>> handleAddAccountError(Throwable throwable) {
        return LoginRequestFactory.loginWithCaptchaRetry(view, throwable, loginParams);
    }

    Boolean saveUser(BizApiResponse<User> response) {
        User user = response.getData();
        boolean saved = AccountDataSource.getInstance().saveUser(user);
        // saveUser is called from the filter on the io scheduler, so the view and toast work is
        // posted to the main looper; the false return still drops the response.
        if (!saved) {
            // handled on the main thread
            new Handler(Looper.getMainLooper()).post(this::showAddFailure);
        }

        return saved;
    }

    final void showAddFailure() {
        view.showProgress(false);
        ToastUtils.show(context, "账号添加失败，请稍后再试.");
        // context must be a FragmentActivity or this cast throws ClassCastException.
        CallbackManager.getInstance().getAddAccountCallback().onFailure((FragmentActivity) context,
                new IllegalStateException("save user failed"));
    }

    @Override
    public void onSubscribe() {
        view.showProgress(true);
    }

    @Override
    public void onNext(BizApiResponse<User> user) {
        this.onUserLoaded(user);
    }

    /**
     * Nothing to do here: on the 2002 branch the stream completes with no value, and the progress
     * was already hidden in handleLoginFailure.
     */
    @Override
    public void onCompleted() {
    }

    /**
     * context must be a FragmentActivity, or the cast throws ClassCastException. The callback
     * receives the user only when saving it succeeded.
     */
    public void onUserLoaded(BizApiResponse<User> response) {
        view.showProgress(false);
        User user = response.getData();

        // notify the callback of the added account
        CallbackManager.getInstance().getAddAccountCallback().onSuccess((FragmentActivity) context, user);
    }

    @Override
    public void onFailed(Throwable throwable) {
        // Errors arriving here were absorbed by neither the captcha step nor the 2002 branch.
        // ErrorHandler handles them for the view, then the callback receives the same throwable.
        view.showProgress(false);
        ErrorHandler.handle(view, throwable);
        CallbackManager.getInstance().getAddAccountCallback().onFailure((FragmentActivity) context, throwable);
    }

}
