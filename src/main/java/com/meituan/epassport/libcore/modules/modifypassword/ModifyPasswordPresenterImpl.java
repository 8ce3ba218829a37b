/*
 * Sends the password change for its view. changePassword puts the original and new password under
 * oldpassword and newpassword, works on an IO thread and delivers results on the main thread. A
 * success calls onChangeSuccess, and a failure passes the throwable to showError. Every request is
 * added to one CompositeSubscription, which unsubscribe clears when the fragment is destroyed.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.libcore.network.EPassportApiClient;

import java.util.HashMap;

public class ModifyPasswordPresenterImpl implements ModifyPasswordPresenter {

    private ModifyPasswordView view;

    /**
     * After unsubscribe, later additions are unsubscribed at once, so this instance serves no
     * further requests.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    public ModifyPasswordPresenterImpl(ModifyPasswordView view) {
        this.view = view;
    }

    @Override
    public void changePassword(String originPwd, String newPwd){
        HashMap<String, String> queries = new HashMap<>();
        queries.put("oldpassword", originPwd);
        queries.put("newpassword", newPwd);

        subscriptions.add(EPassportApiClient.getInstance()
                .changePassword(queries)
                .compose(NetworkSchedulers.<BizApiResponse>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ModifyPasswordChangeSuccessAction.create(this), ModifyPasswordChangeErrorAction.create(this)));
    }

    void onChangeSucceeded(BizApiResponse response) {
        view.onChangeSuccess();
    }

    void onChangeFailed(Throwable throwable) {
        view.showError(throwable);
    }


    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setLoading(boolean show) {
    }
}
