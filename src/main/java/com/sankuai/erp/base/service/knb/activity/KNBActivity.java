package com.sankuai.erp.base.service.knb.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.R;

/**
 * Web page screen: the web container with the page of the "url" extra (the query parameter of
 * the route {@code sjst://erp.common/web?url=...}).
 */
public class KNBActivity extends BaseActivity {
    public static final String EXTRA_URL = KNBFragment.ARG_URL;

    private KNBFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets findFragmentById find the restored fragment.
        container.setId(R.id.knb_container);
        setContentView(container);
        // This adds the fragment only on first creation. After recreation the FragmentManager
        // restores it, and adding again would stack a second one.
        if (savedInstanceState == null) {
            // The intent extras become the fragment's arguments, carrying the "url" extra.
            fragment = (KNBFragment) Fragment.instantiate(this, KNBFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.knb_container, fragment).commit();
        } else {
            fragment = (KNBFragment) getSupportFragmentManager().findFragmentById(R.id.knb_container);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first. The activity closes only when there is none.
        if (fragment == null || !fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
