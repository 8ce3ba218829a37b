/*
 * Rx transformer that unwraps the staff API envelope. A successful StaffResultBean is passed on as
 * a one-item stream, and an unsuccessful one becomes a StaffApiException error.
 */
package com.meituan.erp.staffsdk.net;

import android.text.TextUtils;

import com.meituan.erp.staffsdk.net.bean.StaffResultBean;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class StaffResultTransformer {
    /**
     * Package-private, and returns a fresh transformer on each call; StaffApiManager applies it
     * with compose.
     */
    static <T> Observable.Transformer<StaffResultBean<T>, StaffResultBean<T>> transformer() {
        return new Observable.Transformer<StaffResultBean<T>, StaffResultBean<T>>() {

            @Override
            public Observable<StaffResultBean<T>> call(Observable<StaffResultBean<T>> simpleResultBeanObservable) {
                return simpleResultBeanObservable.flatMap(new Func1<StaffResultBean<T>, Observable<StaffResultBean<T>>>() {
                    @Override
                    public Observable<StaffResultBean<T>> call(StaffResultBean<T> tStaffResultBean) {
                        // isSuccess alone picks the branch, and the whole bean is re-emitted, not
                        // just its data.
                        if (tStaffResultBean.isSuccess()) {
                            return emitValue(tStaffResultBean);
                        } else {
                            String errorMessage;
                            // The server's error text is used only when it is non-empty and isShow
                            // is true; otherwise the fixed fallback message is used.
                            if (!TextUtils.isEmpty(tStaffResultBean.getError()) && tStaffResultBean.isShow()) {
                                errorMessage = tStaffResultBean.getError();
                            } else {
                                errorMessage = "数据加载异常";
                            }
                            StaffApiException apiNoResultException
                                    = new StaffApiException(errorMessage);
                            return Observable.error(apiNoResultException);
                        }
                    }
                });
            }
        };
    }

    /**
     * Emits the value once and completes. If a subscriber's onNext throws, the exception goes to
     * onError instead.
     */
    private static <T> Observable<T> emitValue(final T value) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(value);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
