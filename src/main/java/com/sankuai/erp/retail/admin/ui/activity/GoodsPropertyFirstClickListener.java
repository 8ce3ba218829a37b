/*
 * Forwards a view click to GoodsPropertyActivity.onClassifyClicked, first checking whether a
 * Robust patch should run instead.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsPropertyFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The activity whose handler receives every click, set once by the constructor.
     */
    private final GoodsPropertyActivity activity;

    public GoodsPropertyFirstClickListener(GoodsPropertyActivity goodsPropertyActivity) {

        this.activity = goodsPropertyActivity;
    }

    @Override
    public void onClick(View view) {
        // The view is wrapped for the hook and declared as View.class, so a patch for
        // onClick(View) matches.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "e286dd3f01bd86ea91aed5ff658a2a07",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "e286dd3f01bd86ea91aed5ff658a2a07", new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onClassifyClicked(view);
        }
    }
}
