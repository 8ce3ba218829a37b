/*
 * Relays each KNB action and its data string to MainActivity.handleEventAction, unless a Robust
 * patch intercepts onAction.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.knb.receiver.KnbActionListener;

public final class MainActivityKnbReceiver implements KnbActionListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The receiving activity, set once and never replaced.
     */
    private final MainActivity activity;

    public MainActivityKnbReceiver(MainActivity mainActivity) {

        this.activity = mainActivity;

    }

    @Override
    public void onAction(String action, String data) {
        // Both strings go to the hook as given, including null, since no check is made here.
        if (PatchProxy.isSupport(new Object[]{action, data}, this, changeRedirect, false,
                "4eb899fb88efb0a41fd5b72c5abb362f", 4611686018427387904L,
                new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, data}, this, changeRedirect, false,
                    "4eb899fb88efb0a41fd5b72c5abb362f", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // The action and data pass through unchanged and in the same order.
            this.activity.handleEventAction(action, data);
        }
    }
}
