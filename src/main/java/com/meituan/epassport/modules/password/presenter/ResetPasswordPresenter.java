/*
 * Sends a password reset request and reports the outcome to a ResetPasswordContract view.
 * resetPassword runs the call on the io scheduler and turns progress on when the chain is
 * subscribed. It delivers the result on the ui scheduler to ResetPasswordResponseAction or
 * ResetPasswordErrorAction, which reach the private handlers through the static relays. Requests
 * are kept in a CompositeSubscription that onDestroy unsubscribes.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.Map;

public class ResetPasswordPresenter {
    private rx.subscriptions.CompositeSubscription subscriptions;
    private AppSchedulers schedulers;
    private com.meituan.epassport.modules.password.contract.ResetPasswordContract.View view;

    public ResetPasswordPresenter(com.meituan.epassport.modules.password.contract.ResetPasswordContract.View view) {
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.schedulers = AppSchedulers.getInstance();
        this.view = view;
    }

    public void resetPassword(Map<String, String> params) {
        final rx.Subscription subscription = EPassportApiClient.getInstance().resetPassword(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(ResetPasswordShowLoadingAction.create(this))
                .subscribe(ResetPasswordResponseAction.create(this), ResetPasswordErrorAction.create(this));
        subscriptions.add(subscription);
    }

    final void showLoading() {
        view.showProgress(true);
    }

    /**
     * Progress always ends first. onPasswordReset fires only when data.result is 1, so a null
     * response, null data or result 0 leaves the view without a success call.
     */
    private void onResetResponse(BizApiResponse<PhoneResult> response) {
        view.showProgress(false);
        if (response != null && response.getData() != null && response.getData().result == 1) {
            view.onPasswordReset();
        }
    }

    private void onResetError(Throwable throwable) {
        view.showProgress(false);
        ErrorHandler.handle(view, throwable);
    }

    /**
     * After unsubscribe, any later resetPassword subscription is unsubscribed when it is added, so
     * its result never reaches the view.
     */
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    // Entry points for the callback classes of this package.
    static void relayOnResetResponse(ResetPasswordPresenter presenter, BizApiResponse response) {
        presenter.onResetResponse(response);
    }

    static void relayOnResetError(ResetPasswordPresenter presenter, Throwable throwable) {
        presenter.onResetError(throwable);
    }
}
