/*
 * Runs an Observable supplied by an ObservableSource and hands its events back to that same source
 * on the Android main thread. create wraps the source, and subscribe starts the work and returns
 * the Subscription the caller keeps to cancel it.
 */
package com.meituan.epassport.core;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 订阅数据源提供的 Observable，在主线程把各个事件回调给数据源。
 */
public class ObservableTask<T> {

    private ObservableSource<T> dataSource;

    private ObservableTask(ObservableSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    public static <V> ObservableTask<V> create(ObservableSource<V> dataSource) {
        return new ObservableTask<>(dataSource);
    }

    /**
     * Returns null when there is no source. getObservable is called on the caller's thread, while
     * subscribeOn moves the Observable's work to the io scheduler and observeOn delivers onNext,
     * onFailed and onCompleted on the main thread. Because doOnSubscribe sits below subscribeOn,
     * onSubscribe fires on the thread that calls subscribe, before the work starts. Per the Rx
     * contract the source gets either onFailed or onCompleted, not both.
     */
    public Subscription subscribe() {
        if (dataSource == null) {
            return null;
        }

        Observable<T> _source = dataSource.getObservable();
        return _source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::notifySubscribe).subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                dataSource.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                dataSource.onFailed(e);
            }

            @Override
            public void onNext(T u) {
                dataSource.onNext(u);
            }
        });
    }

    final void notifySubscribe() {
        dataSource.onSubscribe();
    }

    public interface ObservableSource<U> {
        Observable<U> getObservable();
        void onNext(U u);
        void onFailed(Throwable throwable);
        void onSubscribe();
        void onCompleted();
    }
}
