package com.components.erp.biz.epassport;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.components.erp.biz.activity.BindPoiActivity;
import com.components.erp.biz.activity.LoginActivity;
import com.components.erp.lib.base.BaseAccountManager;
import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * The app's account service: signs in on its own sign-in screen and binds a store on the
 * settle screen.
 */
public class AccountDelegate extends BaseAccountManager {

    @Override
    protected Class<? extends FragmentActivity> getMainActivityClass() {
        // The sign-in screen serves as the main activity the base manager asks for.
        return LoginActivity.class;
    }

    @Override
    public void bindPoi() {
        Intent intent = new Intent(AppUtils.getContext(), BindPoiActivity.class);
        // The context from AppUtils need not be an activity, and starting an activity from a
        // non-activity context requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getContext().startActivity(intent);
    }
}
