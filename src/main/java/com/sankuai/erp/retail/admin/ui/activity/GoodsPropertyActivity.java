/*
 * Shows a screen with two tappable entries; tapping either one hands a route URL from
 * RnRouteFactory to the Router, which opens that page from this activity.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.rn.RnRouteFactory;

/**
 * The router opens this activity when asked to navigate to this URL.
 */
@Route("retailadmin://erp.retail/goods_property")
public class GoodsPropertyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, or its findViewById calls would find no
        // views.
        setContentView(R.layout.retail_goods_property_activity);
        setTitle(getString(R.string.retail_my_classify));
        initView();
    }

    private void initView() {
        findViewById(R.id.retail_goods_property_classify).setOnClickListener(this::onClassifyClicked);
        findViewById(R.id.retail_goods_property_unit).setOnClickListener(this::onUnitClicked);
    }

    /**
     * 分类被点击
     *
     * @param view 被点击的视图
     */
    public final void onClassifyClicked(final View view) {
        // Builds a route from categoryManageUrl and starts it with this activity as the launching
        // context.
        Router.build(RnRouteFactory.categoryManageUrl).go(this);
    }

    /**
     * 单位被点击
     *
     * @param view 被点击的视图
     */
    public final void onUnitClicked(final View view) {
        Router.build(RnRouteFactory.unitManageUrl).go(this);
    }
}
