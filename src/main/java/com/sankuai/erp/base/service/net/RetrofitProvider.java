/*
 * Hands out one Retrofit per base URL, building it on the first request and caching it in a map
 * guarded by the map's own lock. Each new instance is assembled from four optional components held
 * in static fields. Any that is null is replaced by a default: the interceptors from
 * InterceptorListProvider, RawCallFactories.getFactory(false), an RxJava adapter on the io
 * scheduler, and the default Gson converter.
 */
package com.sankuai.erp.base.service.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.factory.call.RawCallFactories;
import com.sankuai.erp.base.service.net.factory.converter.GsonConverterFactory;
import com.sankuai.erp.base.service.net.interceptor.InterceptorProvider;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.HashMap;

import rx.schedulers.Schedulers;

public final class RetrofitProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static InterceptorProvider interceptorProvider;
    private static RawCall.Factory callFactory;
    private static CallAdapter.Factory callAdapterFactory;
    private static Converter.Factory converterFactory;
    /**
     * Keyed by the exact host string, so URLs that differ only in case or a trailing slash get
     * separate instances.
     */
    private static HashMap<String, Retrofit> retrofitCache;
    private static InterceptorProvider defaultInterceptor;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7359ae837892395c537b914ac9347c1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7359ae837892395c537b914ac9347c1a", new Class[0], Void.TYPE);
        } else {
            retrofitCache = new HashMap<>();
            defaultInterceptor = InterceptorListProvider.instance;
        }
    }

    public static Retrofit getRetrofit(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "e6c752c3d79a12e3b01e6a977b1960b2", 4611686018427387904L, new Class[]{String.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "e6c752c3d79a12e3b01e6a977b1960b2", new Class[]{String.class}, Retrofit.class);
        }
        // Null and empty hosts are both rejected here, before the lock is taken.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("host name must not be null");
        }
        // Lookup, creation and insertion all happen under one lock, so two threads asking for the
        // same new host receive the same instance. Building also happens inside the lock, so
        // concurrent requests for other hosts wait until it finishes.
        synchronized (retrofitCache) {
            Retrofit result = retrofitCache.get(host);
            if (result == null) {
                result = createRetrofit(host);
                retrofitCache.put(host, result);
            }
            return result;
        }
    }

    /**
     * Components are read only when an instance is built, so a component changed later does not
     * affect instances already cached, because getRetrofit returns the cached one.
     */
    private static Retrofit createRetrofit(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "b5a744a63a378bfb8a2e539ad3ad5fd6", 4611686018427387904L, new Class[]{String.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "b5a744a63a378bfb8a2e539ad3ad5fd6", new Class[]{String.class}, Retrofit.class);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(host);
        if (interceptorProvider != null) {
            builder.addInterceptors(interceptorProvider.getInterceptors());
        } else {
            builder.addInterceptors(defaultInterceptor.getInterceptors());
        }
        if (callFactory != null) {
            builder.callFactory(callFactory);
        } else {
            builder.callFactory(RawCallFactories.getFactory(false));
        }
        if (callAdapterFactory != null) {
            builder.addCallAdapterFactory(callAdapterFactory);
        } else {
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        }
        if (converterFactory != null) {
            builder.addConverterFactory(converterFactory);
        } else {
            builder.addConverterFactory(GsonConverterFactory.createDefault());
        }
        return builder.build();
    }
}
