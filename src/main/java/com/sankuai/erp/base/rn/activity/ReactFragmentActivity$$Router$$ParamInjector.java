/*
 * Copies the "module" and "backUrl" string extras from a ReactFragmentActivity's launching intent
 * into that activity's public fields of the same names, as the router's ParamInjector for that
 * class. When PatchProxy reports a replacement for a method, the call goes to
 * PatchProxy.accessDispatch and the local body is skipped.
 */
package com.sankuai.erp.base.rn.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.ParamInjector;

public class ReactFragmentActivity$$Router$$ParamInjector implements ParamInjector{
    public static ChangeQuickRedirect changeQuickRedirect;
    public ReactFragmentActivity$$Router$$ParamInjector() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"43b57b30704103504acf05473490a13e",6917529027641081856L,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"43b57b30704103504acf05473490a13e",new Class[0],Void.TYPE);
        }
    }

    public void inject(Object target) {

        // The target must be a ReactFragmentActivity; any other object fails the cast with a
        // ClassCastException.
        if (!PatchProxy.isSupport(new Object[]{target},this,changeQuickRedirect,false,"4ea7405e921975136d1b6e1d519dae44",4611686018427387904L,new Class[]{Object.class},Void.TYPE)){
            ReactFragmentActivity activity = (ReactFragmentActivity)target;
            // getExtras() returns null when the intent carries no extras; the fields then keep
            // their current values.
            Bundle extras = activity.getIntent().getExtras();
            if (extras == null) {
                return;
            }
            // The field's current value is the default, so a missing key or null value leaves it
            // unchanged; an intent holding only "module" = "home" sets module to "home" and keeps
            // backUrl as it was.
            activity.module = extras.getString("module", activity.module);
            activity.backUrl = extras.getString("backUrl", activity.backUrl);
        }else {
            PatchProxy.accessDispatch(new Object[]{target},this,changeQuickRedirect,false,"4ea7405e921975136d1b6e1d519dae44",new Class[]{Object.class},Void.TYPE);

        }


    }
}
