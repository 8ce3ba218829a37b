/*
 * Turns the boolean result of saving an added account into on-screen feedback, reaching the screen
 * through the LoginResultAction it was built with and that action's presenter view.
 */
package com.meituan.epassport.modules.login.presenter;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.utils.ToastUtils;

import rx.Subscriber;

/**
 * Show add account result in UI
 */
public class AddAccountSubscriber extends Subscriber {
    final LoginResultAction resultAction;

    AddAccountSubscriber(LoginResultAction resultAction) {
        this.resultAction = resultAction;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        showAddAccountResult((Boolean) o);
    }

    /**
     * 展示添加账号结果
     */
    public void showAddAccountResult(Boolean result) {
        // The presenter's view must be a FragmentActivity, because it is used both for the toast
        // and for finish().
        FragmentActivity activity = (FragmentActivity) resultAction.presenter.view;
        if (result) {
            ToastUtils.show(activity, "添加账号成功");

            //添加账号成功后直接关闭
            activity.finish();
        } else {
            ToastUtils.show(activity, "添加账号失败");
        }
    }
}
