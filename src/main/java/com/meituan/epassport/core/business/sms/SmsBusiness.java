/*
 * Base class for SMS verification-code senders. The constructor stores the root view and callback,
 * then calls initViews and initPresenter, in that order. Subclasses call sendSms with the country
 * code and phone number read from their views. sendSms packs them, the account part type and the
 * login mode into a RetrieveInfo and hands it to the presenter. unsubscribe and destroy pass the
 * presenter's lifecycle on.
 */
package com.meituan.epassport.core.business.sms;

import android.text.TextUtils;
import android.view.View;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.basis.BaseBusiness;
import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.core.controller.extra.ModeUtils;
import com.meituan.epassport.core.presenter.AbsSendSMSPresenter;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.track.Tracker;

public abstract class SmsBusiness extends BaseBusiness {

    /**
     * presenter && callback
     */
    protected AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> sendSmsPresenter;
    /**
     * Used for the login mode in sendSms and by subclasses to build the presenter and popup;
     * destroy sets it to null.
     */
    protected BusinessCallback<SendSmsResult> callback;

    /**
     * view
     */
    protected View rootView;

    /**
     * action track
     */
    private String trackCategory;
    private String trackAction;
    private String trackLabel;

    public SmsBusiness(BusinessCallback<SendSmsResult> callback, View rootView) {
        this.rootView = rootView;
        this.callback = callback;

        // Both calls run before the subclass constructor body and its field initialisers, so
        // subclass fields set here must not have initialisers. initViews comes first so that views
        // exist before the presenter.
        initViews();
        initPresenter();
    }

    protected abstract void initPresenter();

    protected void sendSms(int intercode, String mobile) {

        // The event is tracked only when category, action and label are all non-empty; otherwise
        // sending goes ahead untracked.
        if (!TextUtils.isEmpty(trackCategory)
                && !TextUtils.isEmpty(trackAction)
                && !TextUtils.isEmpty(trackLabel)) {
            Tracker.trackEvent(trackCategory, trackAction, trackLabel);
        }

        RetrieveInfo retrieveInfo = new RetrieveInfo();
        retrieveInfo.setIntercode(intercode);
        retrieveInfo.setMobile(mobile);
        // Needs AccountGlobal.initAccountParams to have run; otherwise getAccountParams throws a
        // RuntimeException.
        retrieveInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        // Reads the mode from callback, so sendSms must not run after destroy has cleared it.
        retrieveInfo.setWaiMaiLogin(ModeUtils.isWaiMaiLogin(callback.mode()));

        sendSmsPresenter.execute(retrieveInfo);
    }

    public void unsubscribe() {
        sendSmsPresenter.unSubscribe();
    }

    public void destroy() {
        sendSmsPresenter.onDestroy();
        // Clears the callback after the presenter is torn down, so this instance cannot send
        // again.
        callback = null;
    }

    /**
     * 重置操作
     */
    public abstract void reset();
}
