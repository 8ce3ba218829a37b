package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.events.EventListener;

import java.util.Map;

/**
 * Adapts the activity's event handler to the EventListener interface; holds a strong reference to
 * the activity for as long as it is registered.
 */
public final class MainActivityEventForwarder implements EventListener {
    public static ChangeQuickRedirect quickRedirect;
    private final MainActivity activity;

    public MainActivityEventForwarder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.sankuai.erp.base.rn.events.EventListener
    public void onEvent(String action, Map data) {
        // When a patch is loaded for this method, the patch handles the call and the activity is
        // not invoked; otherwise the event name and data go straight to the activity unchanged.
        if (PatchProxy.isSupport(new Object[]{action, data}, this, quickRedirect, false, "f8b63b48ac681a74f8261b176af9c7b7", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, data}, this, quickRedirect, false, "f8b63b48ac681a74f8261b176af9c7b7", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            this.activity.handleEvent(action, data);
        }
    }
}
