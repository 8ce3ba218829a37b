/*
 * Hosts the verification fragment in an activity with no title bar. The no-title feature is
 * requested before setContentView, as the platform requires. A new fragment then replaces the
 * container contents synchronously, even if state has already been saved.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.R;

public class EPassportWaiMaiVerifyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.epassport_activity_waimai_verify);

        EPassportWaiMaiVerifyFragment epassportWaiMaiVerifyFragment = EPassportWaiMaiVerifyFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, epassportWaiMaiVerifyFragment).commitNowAllowingStateLoss();
    }
}
