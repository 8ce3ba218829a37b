/*
 * Hosts the sub-account edit screen: it inflates a title-less layout and puts a new fragment into
 * its container view, where all of the screen's work happens.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.R;

public class EPassportModifySubAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_modify_sub_account);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, EPassportModifySubAccountFragment.newInstance())
                .commitNowAllowingStateLoss();
    }
}
