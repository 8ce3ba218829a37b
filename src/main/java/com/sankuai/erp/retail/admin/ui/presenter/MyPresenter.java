/*
 * Loads two pieces of state for the My tab and pushes them to the attached view: whether a bank
 * account is bound, and whether an activity with a link is available. Each load is an independent
 * request tied to the fragment lifecycle. On success the view is called. Business errors and
 * network errors are only logged, so the view keeps whatever it showed before.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import android.text.TextUtils;

import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.business.cps.api.ActivityApiProvider;
import com.sankuai.erp.retail.admin.business.cps.bean.ActivityBean;
import com.sankuai.erp.retail.admin.business.provider.api.pay.PayApi;
import com.sankuai.erp.retail.admin.business.provider.api.pay.PayApiProvider;
import com.sankuai.erp.retail.admin.business.provider.api.pay.bean.AccountStatusResBean;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.lang.ref.WeakReference;

public class MyPresenter extends BasePresenter<MyTabContract.View2> implements MyTabContract.Presenter {
    /**
     * Held weakly so the presenter does not keep the fragment alive; get() can return null once it
     * has been collected, and that value is passed to the request as is.
     */
    private WeakReference<LifecycleProvider<FragmentEvent>> lifecycleRef;
    private PayApi payApi;

    public MyPresenter(LifecycleProvider<FragmentEvent> lifecycle) {
        this.lifecycleRef = new WeakReference<>(lifecycle);
        // The PayApi is fetched once and shared by every account status load.
        this.payApi = PayApiProvider.getInstance().getPayApi();
    }

    @Override
    public void loadAccountStatus() {
        new LifecycleRequest<>(payApi.getAccountStatus())
                .setFragmentLifecycle(lifecycleRef.get())
                .setCallback(new LifecycleRequest.ResultCallback<AccountStatusResBean>() {
                    @Override
                    public void onSuccess(AccountStatusResBean accountStatus) {
                        // The bean carries an unbound flag, so it is negated: isUnBindBank false
                        // becomes onBankStatus(true).
                        getView().onBankStatus(!accountStatus.isUnBindBank());
                    }

                    @Override
                    public void onErrorCode(Throwable e, int code, String msg) {
                        // Business errors are logged at debug level only and never reach the view.
                        PrintLogger.debug("MyPresenter", "onBusinessError code:" + code + "message:" + msg, e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        PrintLogger.error("MyPresenter", e);
                    }
                }).execute();
    }

    @Override
    public void loadActivities() {
        new LifecycleRequest<>(ActivityApiProvider.getActivityApi().getActivities("2"))
                .setFragmentLifecycle(lifecycleRef.get())
                .setCallback(new LifecycleRequest.ResultCallback<ActivityBean>() {
                    @Override
                    public void onSuccess(ActivityBean result) {
                        // Only the first activity counts: a list of [A with an empty URL, B with a
                        // URL] reports false even though B has a link. A null or empty list, a
                        // null first item, or an empty URL all fall through to false with a null
                        // URL.
                        if (result.getActivities() != null && result.getActivities().size() > 0) {
                            ActivityBean.ActivityItem activity = result.getActivities().get(0);
                            if (activity != null && !TextUtils.isEmpty(activity.getUrl())) {
                                getView().onActivityStatus(true, activity.getUrl());
                                return;
                            }
                        }
                        getView().onActivityStatus(false, null);
                    }

                    @Override
                    public void onErrorCode(Throwable e, int code, String msg) {
                        // Neither error path calls the view, so an earlier activity state stays on
                        // screen.
                        PrintLogger.debug("MyPresenter", "onBusinessError code:" + code + "message:" + msg, e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        PrintLogger.error("MyPresenter", e);
                    }
                }).execute();
    }

    @Override
    public void destroy() {
    }
}
