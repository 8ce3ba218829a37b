package com.meituan.epassport.network;

import android.content.Context;

import com.meituan.epassport.network.errorhanding.BizApiException;

/**
 * Subscriber of the public API's requests: a value goes to onSuccess, any failure to onFailure as
 * a {@link BizApiException}.
 */
public abstract class BizApiCallback<T> extends rx.Subscriber<T> {
    protected final Context context;

    public BizApiCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(T result);

    protected abstract void onFailure(BizApiException e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Wraps everything else, so onFailure always sees a BizApiException; only a
        // ServerException's message survives as the shown message.
        onFailure(e instanceof BizApiException ? (BizApiException) e : new BizApiException(e));
    }

    @Override
    public void onCompleted() {
    }
}
