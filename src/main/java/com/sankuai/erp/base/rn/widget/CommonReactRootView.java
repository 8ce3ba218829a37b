/*
 * Extends ReactRootView to log whether a React Native page ever shows content. Attaching to a
 * window arms a 30-second timer on a main-looper Handler unless content has already arrived; the
 * first addView cancels that timer, logs a load entry and sets pageLoaded. If the timer fires
 * first, handleMessage logs a smell entry for the blank page. Detaching cancels a pending timer,
 * so a view removed before the deadline logs nothing. Each method first lets PatchProxy forward
 * the call to a patch instead.
 */
package com.sankuai.erp.base.rn.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;

public class CommonReactRootView extends ReactRootView implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper with this view as its callback, so the delayed check runs in
     * handleMessage on the UI thread.
     */
    private Handler handler;
    /**
     * Becomes true once, on the first child added, and is never reset; after that, reattaching
     * arms no timer and later addView calls log nothing.
     */
    private boolean pageLoaded;

    public CommonReactRootView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "8c006423dd5d538fdabea117b08643bd", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "8c006423dd5d538fdabea117b08643bd", new Class[]{Context.class}, void.class);
            return;
        }
        // All three constructors set the same two fields, so a change here has to be repeated in
        // the other two.
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.pageLoaded = false;
    }

    public CommonReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                "3424be5a1be8001ca8edc0af06876553", 6917529027641081856L,
                new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                    "3424be5a1be8001ca8edc0af06876553", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.pageLoaded = false;
    }

    public CommonReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect,
                false, "f80c044175338a999fe12fd3eb23ae15", 6917529027641081856L,
                new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this,
                    changeQuickRedirect, false, "f80c044175338a999fe12fd3eb23ae15",
                    new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
            return;
        }
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.pageLoaded = false;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "447a77189225b2fd3e11c3537481d5b1", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "447a77189225b2fd3e11c3537481d5b1", new Class[0], void.class);
            return;
        }
        super.onAttachedToWindow();
        // A view that is detached and reattached while still empty starts a full 30 seconds again,
        // because detaching dropped the earlier message.
        if (!this.pageLoaded) {
            // Report a blank page if no content has been added within 30 seconds.
            this.handler.sendEmptyMessageDelayed(1, 30000L);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "acb0b180b05783586d7cd963bbdf0498", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "acb0b180b05783586d7cd963bbdf0498", new Class[0], void.class);
            return;
        }
        super.onDetachedFromWindow();
        // Removes only what=1 messages; without it, a view detached before loading could still log
        // a blank page 30 seconds later.
        this.handler.removeMessages(1);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{child, Integer.valueOf(index), params}, this, changeQuickRedirect,
                false, "f334374160947ed0c512d9a2c565c78b", 4611686018427387904L,
                new Class[]{View.class, int.class, ViewGroup.LayoutParams.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{child, Integer.valueOf(index), params}, this,
                    changeQuickRedirect, false, "f334374160947ed0c512d9a2c565c78b",
                    new Class[]{View.class, int.class, ViewGroup.LayoutParams.class}, void.class);
            return;
        }
        // Android's other addView overloads funnel into this one, so whichever child arrives first
        // marks the page as loaded.
        if (!this.pageLoaded) {
            // Cancelling before logging means a page whose first child arrives at 29 seconds logs
            // only the load entry, never the blank-page smell.
            this.handler.removeMessages(1);
            JsErrorReporter.rnLogger.logNormal("rn_LoadPageView");
            this.pageLoaded = true;
        }
        // The child is added whether or not the load bookkeeping ran.
        super.addView(child, index, params);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false,
                "ef92daf2afd691fecb47388fe2026604", 4611686018427387904L, new Class[]{Message.class},
                boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false,
                    "ef92daf2afd691fecb47388fe2026604", new Class[]{Message.class}, boolean.class)).booleanValue();
        }
        // what 1 is the only message this class sends to its handler: the delayed blank-page
        // check.
        if (msg.what == 1) {
            JsErrorReporter.rnLogger.logSmell("rn_LoadPageView", "白屏");
        }
        // Returning false lets the Handler go on to its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }
}
