/*
 * Wraps an RxJava 1 Observable so that its result reaches a ResultCallback on the Android main
 * thread, and delivery stops once a bound Activity or Fragment is destroyed. Callers chain the
 * setters and then call execute(). execute() first checks network availability, then composes the
 * lifecycle binding, observes on the main thread and subscribes. Values go to onSuccess. Errors
 * pass through handleError, which sends HTTP API errors to onErrorCode and every other failure to
 * onError. The callback field is read when each event arrives, not captured at subscribe time.
 */
package com.sankuai.erp.base.service.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.factory.converter.HttpErrorUtils;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;

/**
 * 生命周期管理的异步请求处理类
 * Activity / Fragment / Observable 生命周期结束, 自动处理绑定关系.
 *
 */

public final class LifecycleRequest<T> {
    public static ChangeQuickRedirect patchRedirect;


    /**
     * May stay null; in that case results and errors are silently dropped.
     */
    private ResultCallback<T> callback;
    private rx.Observable<T> observable;
    /**
     * Only one of the two providers is applied: execute() prefers fragmentLifecycle when both are
     * set.
     */
    private com.trello.rxlifecycle.LifecycleProvider<ActivityEvent> activityLifecycle;
    private com.trello.rxlifecycle.LifecycleProvider<FragmentEvent> fragmentLifecycle;

    // 异步拉取结果回调
    public interface ResultCallback<E> {
        // 返回成功
        void onSuccess(E data);

        // 返回错误
        void onError(Throwable t);

        /**
         * 解析Http返回错误码
         *
         * @param e         异常信息
         * @param errorCode 错误码
         * @param errorBody 错误描述
         */
        void onErrorCode(Throwable e, int errorCode, String errorBody);
    }

    /**
     * 创建异步请求处理类的构造函数
     *
     * @param observable 生成的被观察者
     */
    public LifecycleRequest(final rx.Observable<T> observable) {
        // When PatchProxy reports a redirect for this constructor, the dispatched code runs
        // instead and the observable field is not assigned here.
        if (PatchProxy.isSupport(new Object[]{observable}, this, patchRedirect, false, "9c77f968e5b2bbb1b98b85a5e58a511d",6917529027641081856L, new Class[]{rx.Observable.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{observable}, this, patchRedirect, false, "9c77f968e5b2bbb1b98b85a5e58a511d", new Class[]{rx.Observable.class}, Void.TYPE);
        } else {
            this.observable = observable;
        }
    }

    /**
     * 设置Activity的生命周期管理，
     * Activity 销毁后不再进行回调.
     *
     * @param activityLifecycle activity 生命周期
     * @return this
     */
    public LifecycleRequest<T> setActivityLifecycle(final com.trello.rxlifecycle.LifecycleProvider<ActivityEvent> activityLifecycle) {
            // Nothing is subscribed until execute(), so a provider set after execute() does not
            // bind that run.
            this.activityLifecycle = activityLifecycle;
        return this;
    }

    /**
     * 设置Fragment的生命周期管理，
     * Fragment 销毁后不再进行回调.
     *
     * @param fragmentLifecycle fragment 生命周期
     * @return this
     */
    public LifecycleRequest<T> setFragmentLifecycle(final com.trello.rxlifecycle.LifecycleProvider<FragmentEvent> fragmentLifecycle) {
            this.fragmentLifecycle = fragmentLifecycle;
        return this;
    }

    /**
     * 设置结果回调函数
     *
     * @param callback 回调
     * @return this
     */
    public LifecycleRequest<T> setCallback(final ResultCallback<T> callback) {
            this.callback = callback;
        return this;
    }

    /**
     * 执行请求
     */
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "103bda46d601f54f593b84eb717f8350",4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "103bda46d601f54f593b84eb717f8350", new Class[0], Void.TYPE);
            return;
        }

        // With no network the observable is never subscribed. The error is posted to the main
        // thread, the same thread on which the normal path delivers its callbacks.
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getApplication())) {
            // Without a callback there is no one to report to, so the request is abandoned without
            // subscribing.
            if (callback == null) {
                return;
            }

            AppUtils.postToMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7eacf3ce50663795260bd613952acb6",4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7eacf3ce50663795260bd613952acb6", new Class[0], Void.TYPE);
                        return;
                    }
                    callback.onError(new Throwable("network type unknown"));
                }
            });
            return;
        }

        // compose reassigns the observable field, so each further execute() stacks another binding
        // onto the previous one. bindUntilEvent(DESTROY) ends the stream when that event fires,
        // and neither callback runs afterwards.
        if (fragmentLifecycle != null) {
                observable = observable.compose(fragmentLifecycle.<T>bindUntilEvent(FragmentEvent.DESTROY));
        } else if (activityLifecycle != null) {
                observable = observable.compose(activityLifecycle.<T>bindUntilEvent(ActivityEvent.DESTROY));
        }

                // Only observeOn is applied; the thread the upstream work runs on is left to how
                // the observable was built. No onCompleted action is passed, so completion,
                // including completion caused by the lifecycle binding, is silent.
                observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<T>() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void call(T result) {
                                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "9794f70b523fbd34a07fa2c12f988d04",4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "9794f70b523fbd34a07fa2c12f988d04", new Class[]{Object.class}, Void.TYPE);
                                    return;
                                }
                                // The callback is read through the static accessor at emission
                                // time, so a callback set or replaced after execute() is still the
                                // one that receives the result.
                                ResultCallback<T> callback = getCallback(LifecycleRequest.this);
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void call(Throwable e) {
                                handleThrowable(e);
                            }

                            public void handleThrowable(Throwable e) {
                                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "661a5ed08196550a445a7ebfd7b1e781",4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "661a5ed08196550a445a7ebfd7b1e781", new Class[]{Throwable.class}, Void.TYPE);
                                    return;
                                }
                                forwardError(LifecycleRequest.this, e);
                            }
                        });
    }

    // 处理异常, 解析错误信息
    private void handleError(final Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "02c562acd4d1a20d2eff9b22f38fd7c9",4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "02c562acd4d1a20d2eff9b22f38fd7c9", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }

        // A missing callback swallows the error.
        if (callback == null) {
            return;
        }

        // An exception for which hasApiError is true reaches onErrorCode with the code and message
        // HttpErrorUtils extracts from it. Any other throwable goes to onError unchanged.
        if (HttpErrorUtils.hasApiError(e)) {
            int code = HttpErrorUtils.getErrorCode(e, 0);
            String message = HttpErrorUtils.getErrorMessage(e, "");
            callback.onErrorCode(e, code, message);
        } else {
            callback.onError(e);
        }
    }

    /**
     * Static bridges let the anonymous subscriber classes reach the private callback field and
     * handleError. They take the raw type, so the result handed to onSuccess is unchecked.
     */
    public static ResultCallback getCallback(LifecycleRequest res) {
        return res.callback;
    }

    public static void forwardError(LifecycleRequest res, Throwable e) {
        res.handleError(e);
    }
}
