package com.components.erp.lib.waimai.activity;

import android.os.Bundle;

import com.components.erp.lib.passport.activity.BaseActivity;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.settle.lib.R;

/**
 * 外卖商家入驻: base of the delivery merchant's steps, titled as the flow; a step that signs an
 * account up learns it in {@link #onVerifySuccess}.
 */
public class WaimaiBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so every step shows the flow's title.
        setTitle(R.string.passport_waimai_register_activity_title);
    }

    /**
     * The sign-in SDK verified or signed up the account (see WaimaiBindHook).
     */
    public final void onUserVerified(User user) {
        // Final, so the hook's entry point stays fixed; steps override onVerifySuccess instead.
        onVerifySuccess(user);
    }

    /**
     * By default a step ignores the account.
     */
    protected void onVerifySuccess(User user) {
    }
}
