/*
 * Routes clicks to GoodsPropertyActivity.onUnitClicked, giving a Robust patch first refusal on
 * each click.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsPropertySecondClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Needed because onUnitClicked is an instance method on the activity.
     */
    private final GoodsPropertyActivity activity;

    public GoodsPropertySecondClickListener(GoodsPropertyActivity goodsPropertyActivity) {

        this.activity = goodsPropertyActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "f3b54468107da5dbbcc13e4448c9c553",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "f3b54468107da5dbbcc13e4448c9c553", new Class[]{View.class}, Void.TYPE);
        } else {
            // Called only when no patch claimed the click, with the view passed on unchanged.
            this.activity.onUnitClicked(view);
        }
    }
}
