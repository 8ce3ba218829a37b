package com.meituan.epassport.core.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends an SMS code request built from {@code I} and reports the answer {@code R}.
 */
public abstract class AbsSendSMSPresenter<R, I> {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract void execute(I info);

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** Drops the running requests; the presenter can send again. */
    public void unSubscribe() {
        subscriptions.unsubscribe();
        // An unsubscribed composite unsubscribes whatever is added to it at once, so the next send
        // needs a fresh one.
        subscriptions = new CompositeSubscription();
    }

    public void onDestroy() {
        // No fresh composite here, so anything added later is dropped straight away.
        subscriptions.unsubscribe();
    }
}
