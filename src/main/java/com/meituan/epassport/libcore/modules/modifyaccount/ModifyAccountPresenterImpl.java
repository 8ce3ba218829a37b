/*
 * Runs the account-change request for its view. changeAccount shows loading, sends the new login
 * as the newlogin query, works on an IO thread and delivers results on the main thread. On success
 * the new login is stored locally before the view is told. On failure loading is hidden and the
 * error goes to the view. All requests share one CompositeSubscription, which the fragment clears
 * in onDestroy.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.LoginInfoStore;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.libcore.network.EPassportApiClient;

import java.util.HashMap;
import java.util.Map;

public class ModifyAccountPresenterImpl implements ModifyAccountPresenter {

    private ModifyAccountView view;

    /**
     * Once unsubscribed, any later add is unsubscribed immediately, so this presenter runs no new
     * requests after unsubscribe.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ModifyAccountPresenterImpl(ModifyAccountView view) {
        this.view = view;
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }


    public void changeAccount(String user) {
        Map<String, String> queries = new HashMap<>();
        queries.put("newlogin", user);

        view.showLoading();

        subscriptions.add(EPassportApiClient.getInstance()
                .changeAccount(queries)
                .compose(NetworkSchedulers.<BizApiResponse>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ModifyAccountChangeSuccessAction.create(this, user), ModifyAccountChangeErrorAction.create(this)));
    }

    final void onChangeSucceeded(String user, BizApiResponse ignore) {
        view.hideLoading();
        //  将用户名更新到本地
        LoginInfoStore.saveLogin(view.getFragmentActivity(),user);
        // Saving first means the new login is already stored when the view's callback runs or the
        // screen finishes.
        view.onChangeSuccess();
    }

    void onChangeFailed(Throwable throwable) {
        view.hideLoading();
        view.showError(throwable);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setLoading(boolean show) {
    }

}
