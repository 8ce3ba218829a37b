package com.sankuai.erp.retail.admin.business.privacy.activity;

import android.os.Bundle;

import com.sankuai.erp.component.router.api.ParamInjector;

public class PrivacyActivity$$Router$$ParamInjector implements ParamInjector {
    @Override public void inject(Object target) {
        PrivacyActivity obj = (PrivacyActivity) target;
        Bundle extras = obj.getIntent().getExtras();
        // Missing keys keep the field's current value. getExtras() returns null when the intent
        // has no extras; the fields then keep their values too.
        if (extras == null) {
            return;
        }
        obj.protocolNo = extras.getString("protocolNo", obj.protocolNo);
        obj.privacyUrl = extras.getString("privacyUrl", obj.privacyUrl);
    }
}
