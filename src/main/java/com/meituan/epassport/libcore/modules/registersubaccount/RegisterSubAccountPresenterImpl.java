/*
 * Sends the sub-account sign-up request and reports the outcome to its view. signUp packs the form
 * values with a login token and a part type into a string map, and requestSignUp runs the call on
 * the io scheduler and delivers results on the main thread. Errors first go to ErrorTransform
 * together with the same params and an action that runs requestSignUp again with a map, and
 * whatever error remains reaches the view's failure callback. All requests share one
 * CompositeSubscription, which unsubscribe cancels.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.modules.base.ErrorTransform;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.HashMap;
import java.util.Map;

public class RegisterSubAccountPresenterImpl implements RegisterSubAccountPresenter {
    private RegisterSubAccountView view;
    /**
     * Once unsubscribed, a CompositeSubscription unsubscribes anything added later, so requests
     * started after unsubscribe are cancelled at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public RegisterSubAccountPresenterImpl(RegisterSubAccountView view) {
        this.view = view;
    }

    @Override
    public void signUp(String loginName, String pwd, int interCode, String mobile, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("login", loginName);
        params.put("password", pwd);
        // The token is read from the SDK for the view's activity each time signUp runs.
        params.put("login_token", EPassportSDK.getInstance().getToken(view.getFragmentActivity()));
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("part_type", String.valueOf(AccountGlobal.INSTANCE.getAccountParams().getPartType()));
        requestSignUp(params);
    }

    void requestSignUp(Map<String, String> params) {
        // observeOn sits before the error and result handlers, so both the success and failure
        // callbacks run on the main thread and can touch widgets.
        subscriptions.add(EPassportApiClient.getInstance().signUpSub(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1) SignUpErrorFunc.create(this, params))
                .subscribe(SignUpSuccessAction.create(this), SignUpFailureAction.create(this)));
    }

    final Observable handleSignUpError(Map params, Throwable throwable) {
        return ErrorTransform.handleError(view.getFragmentActivity(), throwable, params,
                (Action1) SignUpRequestAction.create(this));
    }

    void onSignUpResponse(BizApiResponse response) {
        // Casts the payload to SubAccountBean without checking its type.
        view.onRegisterSubAccSuccess((SubAccountBean) response.getData());
    }

    void onSignUpError(Throwable throwable) {
        view.onRegisterSubAccFailed(throwable);
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setLoading(boolean loading) {
    }

}
