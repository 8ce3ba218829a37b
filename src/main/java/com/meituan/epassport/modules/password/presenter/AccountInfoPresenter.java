/*
 * Loads the accounts linked to a mobile number and shows them through an AccountInfoContract view.
 * loadAccountByMobile runs the request on the io scheduler and turns on the view's progress when
 * the chain is subscribed. It delivers the result on the ui scheduler to AccountInfoResponseAction
 * or AccountInfoErrorAction, which reach the private handlers through the static relay methods.
 * Every subscription goes into one CompositeSubscription, which onDestroy clears.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.Map;

public class AccountInfoPresenter {

    private int type;
    private AppSchedulers schedulers;
    private com.meituan.epassport.modules.password.contract.AccountInfoContract.View view;
    /**
     * Holds every request this presenter starts, so that onDestroy can drop them all at once.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;


    public AccountInfoPresenter(com.meituan.epassport.modules.password.contract.AccountInfoContract.View view, int type) {
        this.schedulers = AppSchedulers.getInstance();
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.type = type;
        this.view = view;
    }


    public void loadAccountByMobile(Map<String, String> params) {
        final rx.Subscription subscription = EPassportApiClient.getInstance().getListByMobile(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(AccountInfoShowLoadingAction.create(this))
                .subscribe(AccountInfoResponseAction.create(this), AccountInfoErrorAction.create(this));
        subscriptions.add(subscription);
    }

    final void showLoading() {
        view.showProgress(true);
    }


    /**
     * Progress is turned off before the null checks, so it ends even when the response or its data
     * is null; in that case nothing is shown.
     */
    private void onAccountLoaded(BizApiResponse<AccInfo> response) {
        view.showProgress(false);
        if (response != null && response.getData() != null) {
            view.showAccountInfo(response.getData());
        }
    }

    private void onLoadError(Throwable throwable) {
        view.showProgress(false);
        ErrorHandler.handle(view, throwable);
    }

    // Entry points for the callback classes of this package.
    static void relayOnAccountLoaded(AccountInfoPresenter presenter, BizApiResponse response) {
        presenter.onAccountLoaded(response);
    }

    static void relayOnLoadError(AccountInfoPresenter presenter, Throwable throwable) {
        presenter.onLoadError(throwable);
    }


    /**
     * clear() cancels the requests now running but keeps the composite usable, so a later
     * loadAccountByMobile still runs and reports to the view.
     */
    public void onDestroy() {
        subscriptions.clear();
    }
}
