/*
 * Drives the change-password request and reports its outcome to a BusinessCallback view.
 * changePassword builds the request map and wires an Rx chain in which ShowLoadingAction,
 * ChangePasswordSuccessAction and ChangePasswordErrorAction call back into this presenter. Success
 * and error handling run only while the view is alive. Each subscription is kept in one
 * CompositeSubscription, so destroy cancels every request still in flight.
 */
package com.meituan.epassport.component;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.core.extra.ViewStateUtils;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.utils.CombineUtils;
import com.meituan.epassport.utils.ToastUtils;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordPresenter {
    private BusinessCallback<BizApiResponse<IntResult>> view;
    private CompositeSubscription subscriptions;

    public ChangePasswordPresenter(BusinessCallback<BizApiResponse<IntResult>> iBaseLoginView) {
        this.view = iBaseLoginView;
        this.subscriptions = new CompositeSubscription();
    }

    public void changePassword(String oldPassword, String newPassword) {
        HashMap hashMap = new HashMap();
        hashMap.put("oldpassword", oldPassword);
        hashMap.put("newpassword", newPassword);
        // Network work is moved to the io scheduler and results come back on the main thread, so
        // the view callbacks touch UI on the right thread. doOnSubscribe shows the loading state
        // as soon as the chain is subscribed, before any result arrives.
        Subscription subscription = CombineUtils.combine(ChangePasswordFunc.create(hashMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(ShowLoadingAction.create(this)).subscribe(ChangePasswordSuccessAction.create(this), ChangePasswordErrorAction.create(this));
        this.subscriptions.add(subscription);
    }

    /**
     * Writes both strings into the shared AccountParams singleton before calling the API client.
     * The map goes to the client as given, so the two password entries are sent alongside whatever
     * AccountParams carries.
     */
    static Observable requestChangePassword(HashMap hashMap, String first, String second) {
        AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
        accountParams.setFirstParam(first);
        accountParams.setSecondParam(second);
        return EPassportApiClient.getInstance().changePassword(hashMap);
    }

    final void showLoading() {
        this.view.showLoading();
    }

    void handleSuccess(BizApiResponse response) {
        if (!isViewAttached()) {
            return;
        }
        this.view.dismissLoading();
        this.view.onPostSuccess(response);
    }

    /**
     * Every failure, whatever its cause, ends in the same network-unavailable toast after loading
     * is dismissed.
     */
    void handleError(Throwable e) {
        if (!isViewAttached()) {
            return;
        }
        this.view.dismissLoading();
        FragmentActivity activity = this.view.getActivity();
        ToastUtils.show(activity, activity.getString(R.string.network_unavailable_please_check));
    }

    /**
     * Unsubscribes before dismissing loading; loading is only dismissed while a view is still
     * set, so this may also be called after detachView.
     */
    public void destroy() {
        this.subscriptions.unsubscribe();
        if (this.view != null) {
            this.view.dismissLoading();
        }
    }

    /**
     * Only clears the reference. Running subscriptions stay until destroy, and destroy then skips
     * dismissLoading.
     */
    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return ViewStateUtils.isViewAlive(this.view);
    }
}
