/*
 * Stock page built on MvpFragment with a StockPresenter. The presenter delivers data back through
 * the View2 callbacks, which fill in the navigation list, purchase summary amounts, goods count,
 * stock cost and sales. Account permissions decide both which sections are visible and which
 * presenter loads run. They are applied once in setupContentView and again on each permission
 * change through a listener that onDestroyView removes. Data is reloaded in onResume and
 * onHiddenChanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.components.erp.lib.base.AccountManager2;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.base.service.ui.widget.common.ThrottleClickListener;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.WebUrlHelper;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationGroupBean;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.StockReportSummaryBean;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;
import com.sankuai.erp.retail.admin.business.provider.permission.PermissionChangeListener;
import com.sankuai.erp.retail.admin.ui.adapter.NavigationAdapter;
import com.sankuai.erp.retail.admin.ui.presenter.MyTabDataContract;
import com.sankuai.erp.retail.admin.ui.presenter.StockPresenter;
import com.sankuai.erp.retail.admin.ui.util.PriceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进销存
 */
public class StockFragment extends MvpFragment<MyTabDataContract.View2, StockPresenter> implements MyTabDataContract.View2 {

    private RecyclerView functionList;
    private NavigationAdapter navigationAdapter;

    /**
     * Purchase summary block; it opens the purchase report on click and its visibility depends on
     * two permissions.
     */
    private View balanceView;
    private View subTitleView;
    private TextView inBalanceText;
    private TextView backBalanceText;
    private TextView totalBalanceText;
    private View moreView;

    private TextView countText;
    private TextView costText;
    private TextView salesText;
    /**
     * Stock summary block; it opens the stock report on click.
     */
    private View balanceStockView;

    private ScrollView scrollView;

    private PermissionChangeListener permissionCallback;

    public StockFragment() {
        // Reruns applyPermissions on every change, so section visibility and the loads that are
        // started follow the current permissions.
        permissionCallback = new PermissionChangeListener() {
            @Override
            public void onPermissionChanged() {
                applyPermissions();
            }
        };
    }

    @Override
    public StockPresenter createPresenter() {
        // Delegates to buildPresenter, which hands this fragment to the presenter as its view.
        return buildPresenter();
    }

    /**
     * Builds a new fragment instance.
     */
    public static StockFragment newInstance() {
        return new StockFragment();
    }

    public StockPresenter buildPresenter() {
        return new StockPresenter(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.retail_stock_fragment, parent, false);
    }

    @Override
    public void setupContentView(View contentView) {
        // Every view field must be assigned before applyPermissions is called below, since it
        // reads balanceView, subTitleView, moreView and balanceStockView.
        functionList = contentView.findViewById(R.id.stock_func_list);
        scrollView = contentView.findViewById(R.id.stock_scroll);
        navigationAdapter = new NavigationAdapter(functionList);
        navigationAdapter.setStatisticsSource(this, CID);

        balanceView = contentView.findViewById(R.id.stock_balance);
        subTitleView = contentView.findViewById(R.id.stock_sub_title);
        inBalanceText = contentView.findViewById(R.id.stock_in_balance);
        backBalanceText = contentView.findViewById(R.id.stock_back_balance);
        totalBalanceText = contentView.findViewById(R.id.stock_total_balance);
        moreView = contentView.findViewById(R.id.stock_more_1);
        countText = contentView.findViewById(R.id.stock_count);
        costText = contentView.findViewById(R.id.stock_cost);
        salesText = contentView.findViewById(R.id.stock_sales);
        balanceStockView = contentView.findViewById(R.id.stock_balance_stock);
        // Without ADMIN_REPORTS_PURCHASE the click does nothing; the statistics event is recorded
        // only after the page has been opened.
        balanceView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!AccountPermissionManager.getInstance().hasPermission("ADMIN_REPORTS_PURCHASE")) {
                    return;
                }
                WebUrlHelper.openWebPage("/report.html#/ingoods", StockFragment.this.getContext());
                StatisticsHelper.recordFragmentClick(StockFragment.this, "b_5vz1c56z", CID);
            }
        });
        balanceStockView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!AccountPermissionManager.getInstance().hasPermission("ADMIN_REPORTS_STOCK")) {
                    return;
                }
                WebUrlHelper.openWebPage("/report.html#/stock", StockFragment.this.getContext());
                StatisticsHelper.recordFragmentClick(StockFragment.this, "b_rws4tt81", CID);
            }
        });


        // Called before the listener is added, so the initial layout is set even if no permission
        // change ever arrives.
        applyPermissions();

        AccountPermissionManager.getInstance().addListener(permissionCallback);
    }

    /**
     * The order of the blocks matters because two of them set balanceView and the later one wins.
     * With ADMIN_STOCK_PURCHASE but not ADMIN_REPORTS_PURCHASE, the summary is loaded and the
     * subtitle shows, but balanceView ends GONE. With only ADMIN_REPORTS_PURCHASE, balanceView
     * ends VISIBLE while the subtitle is GONE and no summary is loaded here.
     */
    private void applyPermissions() {
        // Navigation is refreshed regardless of any permission.
        presenter.refreshNavigation();
        if (AccountPermissionManager.getInstance().hasPermission("ADMIN_STOCK_PURCHASE")) {
            presenter.loadStockReportSummary();
            balanceView.setVisibility(View.VISIBLE);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            balanceView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
        }

        if (AccountPermissionManager.getInstance().hasPermission("ADMIN_REPORTS_PURCHASE")) {
            moreView.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps moreView's space in the layout, while the GONE views collapse.
            moreView.setVisibility(View.INVISIBLE);
            balanceView.setVisibility(View.GONE);
        }
        if (AccountPermissionManager.getInstance().hasPermission("ADMIN_REPORTS_STOCK")) {
            presenter.loadGoodsCount();
            presenter.loadStockSummary();
            balanceStockView.setVisibility(View.VISIBLE);
        } else {
            balanceStockView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showNavigation(List<NavigationGroupBean> navigationGroups) {
        // A null or empty list only hides the RecyclerView; the adapter keeps whatever groups it
        // had before.
        if (navigationGroups == null || navigationGroups.isEmpty()) {
            functionList.setVisibility(View.GONE);
        } else {
            navigationAdapter.setGroups(navigationGroups);
            functionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStockReportSummary(StockReportSummaryBean summaryBean) {
        // A null bean shows "-" in all three fields, even when price viewing is not permitted.
        if (summaryBean == null) {
            // 数据不显示
            totalBalanceText.setText("-");
            backBalanceText.setText("-");
            inBalanceText.setText("-");
            return;
        }

        // Checked on each call, so the masking follows the permission at display time rather than
        // at load time.
        final boolean hidePrice = !AccountPermissionManager.getInstance().hasPermission("ADMIN_BUYING_PRICE");

        // A null result from parsePrice shows "-" for that field alone.
        Double totalAmount = PriceUtils.parsePrice(summaryBean.getTotalAmount(), true);
        Double refundAmount = PriceUtils.parsePrice(summaryBean.getRefundAmount(), true);
        Double purchaseAmount = PriceUtils.parsePrice(summaryBean.getPurchaseAmount(), true);

        // Masking takes priority over the parsed value: for example, hidePrice false with
        // refundAmount null gives "-", while hidePrice true gives "****" whatever was parsed.
        if (hidePrice) {
            totalBalanceText.setText("****");
        } else if (totalAmount != null) {
            totalBalanceText.setText(String.format(getString(R.string.retail_money), totalAmount));
        } else {
            totalBalanceText.setText("-");
        }

        if (hidePrice) {
            backBalanceText.setText("****");
        } else if (refundAmount != null) {
            backBalanceText.setText(String.format(getString(R.string.retail_money), refundAmount));
        } else {
            backBalanceText.setText("-");
        }

        if (hidePrice) {
            inBalanceText.setText("****");
        } else if (purchaseAmount != null) {
            inBalanceText.setText(String.format(getString(R.string.retail_money), purchaseAmount));
        } else {
            inBalanceText.setText("-");
        }
    }

    @Override
    public void showGoodsCount(Integer count) {
        // Only null becomes "-"; a count of 0 is shown as "0".
        if (count != null) {
            countText.setText(String.valueOf(count));
        } else {
            countText.setText("-");
        }
    }

    @Override
    public void showStockSummary(String cost, String sales) {
        // Only cost is masked without ADMIN_BUYING_PRICE; sales is always shown. TextUtils.isEmpty
        // treats both null and "" as missing, and either shows "-".
        if (!AccountPermissionManager.getInstance().hasPermission("ADMIN_BUYING_PRICE")) {
            costText.setText("****");
        } else if (!TextUtils.isEmpty(cost)) {
            costText.setText(getString(R.string.retail_stock_money, cost));
        } else {
            costText.setText("-");
        }
        if (!TextUtils.isEmpty(sales)) {
            salesText.setText(getString(R.string.retail_stock_money, sales));
        } else {
            salesText.setText("-");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountPermissionManager.getInstance().removeListener(permissionCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is not checked, so data reloads both when the fragment is hidden and
        // when it is shown.
        super. onHiddenChanged(hidden);
        loadPresenterData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 进入页面加载数据
        loadPresenterData();
        // The scroll position is reset to the top on every resume.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Unlike applyPermissions, this gates the purchase summary on ADMIN_REPORTS_PURCHASE instead
     * of ADMIN_STOCK_PURCHASE. It also leaves navigation and visibility untouched and only starts
     * loads.
     */
    private void loadPresenterData() {
        if (AccountPermissionManager.getInstance().hasPermission("ADMIN_REPORTS_PURCHASE")) {
            presenter.loadStockReportSummary();
        }
        if (AccountPermissionManager.getInstance().hasPermission("ADMIN_REPORTS_STOCK")) {
            presenter.loadGoodsCount();
            presenter.loadStockSummary();
        }
    }

    @Override
    public void onPageDuration(long businessNumber) {
        // Same shape as the report tab's page-duration record: poi_id plus a custom JSON with
        // business_number, sent under this page's own event id.
        Map<String, Object> customInfoMap = new HashMap<>();
        customInfoMap.put("poi_id", AccountManager2.getInstance().getPoiId());
        JSONObject customJson = new JSONObject();
        try {
            customJson.put("business_number", businessNumber);
        } catch (JSONException e) {
            // ignore;
        }
        customInfoMap.put("custom", customJson);
        StatisticsHelper.recordFragmentClickWithParams(this, "b_jxl3f1p3", customInfoMap, getPageName());
    }

    @Override
    public String getPageName() {
        return CID;
    }

    /**
     * Used as the page name and as the statistics source passed to the adapter and to both click
     * events.
     */
    public final static String CID = "c_uszkq713";
}
