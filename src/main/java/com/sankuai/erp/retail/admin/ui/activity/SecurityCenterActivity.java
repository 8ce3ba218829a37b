/*
 * Shows the security center screen, where the only action wired up is the unregister-account
 * entry. Tapping it opens a cancellation web page on the common business host, with a map holding
 * appCode "102". Each method first lets PatchProxy dispatch to a registered redirect and skips its
 * own body when it does.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.ServerUrls;
import com.sankuai.erp.retail.admin.business.WebUrlHelper;

import java.util.HashMap;

/**
 * <p>
 * 安全中心
 * </p>
 */
@Route("retailadmin://erp.retail/security_center")
public class SecurityCenterActivity extends BaseActivity {
    /**
     * Redirect holder that the PatchProxy guard in each method here checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecurityCenterActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0be0882db7f0e889acddf98842633dac", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0be0882db7f0e889acddf98842633dac", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4cc4fc83a3ca7b25d4a056e77f79315c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4cc4fc83a3ca7b25d4a056e77f79315c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because initView looks up
        // retail_unregister_account in it; without the layout, findViewById would return null.
        setContentView(R.layout.retail_security_center_activity);
        setTitle(getString(R.string.retail_security_center));
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a32cc09c1b39445373c7890c45761588", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a32cc09c1b39445373c7890c45761588", new Class[0], Void.TYPE);
            return;
        }
        findViewById(R.id.retail_unregister_account).setOnClickListener(new SecurityCenterClickListener(this));
    }

    final public void onUnregisterClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "431464dcefea31e088f30881f5ba1f1f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "431464dcefea31e088f30881f5ba1f1f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("appCode", "102");
        // The URL is the common business host plus /cancelaccount.html, so it follows whatever
        // host ServerUrls returns. The map carries only appCode, fixed at "102".
        WebUrlHelper.openWebPage(ServerUrls.getCommonBizHost() + "/cancelaccount.html", SecurityCenterActivity.this, map);
    }
}
