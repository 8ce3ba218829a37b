/*
 * Runs the account query and modify requests for the edit screen and reports the results to
 * ModifySubAccountView. Each request shows loading, runs on an io thread, is observed on the main
 * thread and ends in one of the small Action1 classes. Those classes call back into the
 * package-private on... methods, which hide loading and notify the view. Modify errors first pass
 * through handleModifyError, whose retry action reruns executeModify with the same parameter map.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.libcore.modules.base.ErrorTransform;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every request is held in one CompositeSubscription. Once unsubscribe() has run, later add()
 * calls unsubscribe immediately, so the presenter cannot be reused.
 */
public class ModifySubAccountPresenterImpl implements ModifySubAccountPresenter {

    private ModifySubAccountView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ModifySubAccountPresenterImpl(ModifySubAccountView view) {
        this.view = view;
    }


    /**
     * Shows loading before subscribing; QuerySuccessAction or QueryFailureAction then hides it and
     * passes the result on.
     */
    public void queryAccountInfo(String loginToken, String accountId) {
        view.showLoading();
        subscriptions.add(
                EPassportApiClient.getInstance().querySubAccInfo(accountId, loginToken)
                        .compose(NetworkSchedulers.responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(QuerySuccessAction.create(this), QueryFailureAction.create(this)));
    }

    /**
     * Passes only the response's data object to the view.
     */
    void onQuerySuccess(BizApiResponse<SubAccountBean.BizAcctInfoTOBean> UAResponse) {
        view.hideLoading();
        view.onQuerySubAccInfoSuccess(UAResponse.getData());
    }

    void onQueryFailure(Throwable throwable) {
        view.hideLoading();
        view.onQuerySubAccInfoFailed(throwable);
    }

    @Override
    public void queryAccountInfo(String accountId) {
        // The login token is read from the SDK for the host activity at call time, so the query
        // uses the token that is current then.
        queryAccountInfo(EPassportSDK.getInstance().getToken(view.getFragmentActivity()), accountId);
    }


    /**
     * The fragment uses this variant, which never sends a login. id and login_token are always
     * sent; name and password are sent only when non-empty.
     */
    public void modifyAccountWithMobile(String accountId, String name, String password, int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("id", accountId);
        params.put("login_token", EPassportSDK.getInstance().getToken(view.getFragmentActivity()));

        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }

        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }

        // The phone fields go as a pair: a code of 0 or an empty mobile drops both. Example: code
        // 44 with mobile "" sends neither key.
        if (interCode != 0 && !TextUtils.isEmpty(mobile)) {
            params.put("interCode", String.valueOf(interCode));
            params.put("mobile", mobile);
        }

        executeModify(params);
    }

    /**
     * Follows the same rules as modifyAccountWithMobile, but also adds login when it is non-empty.
     */
    @Override
    public void modifyAccount(String accountId, String login, String name, String password, int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("id", accountId);
        params.put("login_token", EPassportSDK.getInstance().getToken(view.getFragmentActivity()));

        if (!TextUtils.isEmpty(login)) {
            params.put("login", login);
        }

        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }

        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }

        if (interCode != 0 && !TextUtils.isEmpty(mobile)) {
            params.put("interCode", String.valueOf(interCode));
            params.put("mobile", mobile);
        }

        executeModify(params);
    }

    /**
     * Package-private so RetryModifyAction can resend the same map. The raw Observable cast lets
     * modifySub's result flow into the generic chain. onErrorResumeNext sits after observeOn, so
     * handleModifyError runs on the main thread, and the observable it returns then feeds the
     * success and failure actions.
     */
    void executeModify(Map<String, String> params) {
        view.showLoading();
        subscriptions.add(
                ((Observable) EPassportApiClient.getInstance().modifySub(params))
                        .compose(NetworkSchedulers.responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(ModifyErrorHandler.create(this, params))
                        .subscribe(ModifySuccessAction.create(this), ModifyFailureAction.create(this)));
    }


    /**
     * Hides loading before delegating, because the original request has failed. ErrorTransform
     * receives the params and a retry action that calls executeModify, which shows loading again.
     */
    Observable<BizApiResponse<Void>> handleModifyError(final Map<String, String> params, Throwable throwable) {
        view.hideLoading();
        return ErrorTransform.handleError(view.getFragmentActivity(), throwable, params, (Action1) RetryModifyAction.create(this));
    }

    void onModifySuccess(BizApiResponse<Void> UAResponse) {
        view.hideLoading();
        view.onModifySubAccSuccess();
    }

    /**
     * Errors raised before onErrorResumeNext reach this method only through the observable that
     * handleModifyError returns.
     */
    void onModifyFailure(Throwable throwable) {
        view.hideLoading();
        view.onModifySubAccFailed(throwable);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public void setLoading(boolean isLoading) {

    }
}
