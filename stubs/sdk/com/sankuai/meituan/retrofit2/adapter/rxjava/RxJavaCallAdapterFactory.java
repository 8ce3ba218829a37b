// Stand-in for the Retrofit fork's RxJava 1 adapter: service methods returning rx.Observable<T>.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;
import rx.exceptions.Exceptions;
import rx.subscriptions.Subscriptions;

/**
 * Each subscription runs a fresh copy of the call (on the scheduler, when one is given), emits the
 * converted body of a 2xx answer, and fails with HttpException otherwise; unsubscribing cancels it.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final Scheduler scheduler;

    private RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Runs the call on the subscribing thread. */
    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) throw new NullPointerException("scheduler == null");
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Observable<Object> adapt(final Call<Object> call) {
                Observable<Object> observable = Observable.unsafeCreate(subscriber -> {
                    Call<Object> copy = call.clone();
                    subscriber.add(Subscriptions.create(copy::cancel));
                    try {
                        Response<Object> response = copy.execute();
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            subscriber.onNext(response.body());
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new HttpException(response));
                        }
                    } catch (Throwable t) {
                        Exceptions.throwIfFatal(t);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(t);
                        }
                    }
                });
                return scheduler == null ? observable : observable.subscribeOn(scheduler);
            }
        };
    }
}
