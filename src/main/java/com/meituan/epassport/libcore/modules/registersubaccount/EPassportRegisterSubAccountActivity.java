/*
 * Hosts the sub-account registration screen by inflating a layout with a container and placing a
 * fresh registration fragment inside it.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.R;

/**
 * 注册子账号
 */
public class EPassportRegisterSubAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, after which the window no longer accepts feature
        // requests.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_register_sub_account);
        EPassportRegisterSubAccountFragment fragment = EPassportRegisterSubAccountFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                fragment).commitNowAllowingStateLoss();
    }
}
