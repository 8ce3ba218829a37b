package com.meituan.epassport.utils;

import rx.Observable;
import rx.functions.Func2;

/**
 * Builds the observables of the SDK's requests.
 */
public final class CombineUtils {
    private CombineUtils() {
    }

    /** A request of the API client, as Retrofit made it. */
    public static <T> Observable<T> combine(Observable<T> request) {
        return request;
    }

    /**
     * A request built when subscribed, by a factory given the captcha code and token; a first
     * attempt has no captcha yet, so both are empty.
     */
    public static <T> Observable<T> combine(final Func2<String, String, Observable<T>> factory) {
        return Observable.defer(() -> factory.call("", ""));
    }
}
