/*
 * Wraps a login response as an RxJava OnSubscribe. When subscribed, it forwards the response and
 * the subscriber to LoginResultAction.emitUserData, on whatever scheduler subscribeOn chose.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * 保存UserData的Action
 *
 */
public final class UserDataAction implements Observable.OnSubscribe {
    private final BizApiResponse response;

    private UserDataAction(BizApiResponse response) {
        this.response = response;
    }

    public static Observable.OnSubscribe create(BizApiResponse apiResponse) {
        return new UserDataAction(apiResponse);
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe type passes the subscriber as Object, hence the cast.
        LoginResultAction.emitUserData(response, (Subscriber) o);
    }
}
