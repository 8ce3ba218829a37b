/*
 * Copies the "module" and "backUrl" arguments from the fragment's argument Bundle into its fields,
 * keeping a field's current value when its key is absent.
 */
package com.sankuai.erp.base.rn.fragment;

import android.os.Bundle;

import com.sankuai.erp.component.router.api.ParamInjector;

public class ReactHolderFragment$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        ReactHolderFragment realTarget = (ReactHolderFragment) target;
        Bundle params = realTarget.getArguments();
        realTarget.module = params.getString("module", realTarget.module);
        realTarget.backUrl = params.getString("backUrl", realTarget.backUrl);
    }
}
