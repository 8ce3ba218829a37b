/*
 * Shows the report tab's navigation groups in a RecyclerView through a NavigationAdapter, with
 * groups taken from NavigationManager. setupContentView inflates the list, builds the adapter,
 * shows the groups NavigationManager already holds, and starts a fresh load whose callback
 * receives this fragment. refreshGroups and reloadNavigationGroups are the public ways to update
 * the list afterwards. A permission listener is registered during view setup and removed in
 * onDestroyView. Page time is reported to StatisticsHelper under the page id CID.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.components.erp.lib.base.AccountManager2;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.ListUtils;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationGroupBean;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;
import com.sankuai.erp.retail.admin.business.provider.permission.PermissionChangeListener;
import com.sankuai.erp.retail.admin.ui.adapter.NavigationAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTabFragment extends BaseFragment {

    private NavigationAdapter navigationAdapter;
    private PermissionChangeListener permissionCallback;

    public ReportTabFragment() {
        // Built once per fragment instance, so the object added in setupContentView is the same
        // reference that onDestroyView removes.
        permissionCallback = new ReportTabPermissionCallback(this);
    }


    /**
     * Builds a new fragment; it sets up no layout or state.
     */
    public static ReportTabFragment newInstance() {
        return new ReportTabFragment();
    }



    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.retail_report_fragment, parent, false);
    }

    @Override
    public void setupContentView(View contentView) {
        RecyclerView functionList = contentView.findViewById(R.id.recycler_view);
        navigationAdapter = new NavigationAdapter(functionList);
        navigationAdapter.setStatisticsSource(this, CID);
        loadNavigationGroups();

        // Registered after the first load; the removal in onDestroyView keeps each view creation
        // to one active registration.
        AccountPermissionManager.getInstance().addListener(permissionCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountPermissionManager.getInstance().removeListener(permissionCallback);
    }

    /**
     * Shows what NavigationManager holds right away (or the empty state when the list is null or
     * empty), then always asks for a fresh load whatever the cached result was.
     */
    private void loadNavigationGroups() {
        // 加载菜单
        List<NavigationGroupBean> navigationGroups = NavigationManager.getInstance().getReportNavigation();
        if (ListUtils.isListEmpty(navigationGroups)) {
            showEmpty();
        } else {
            navigationAdapter.setGroups(navigationGroups);
        }
        NavigationManager.getInstance().loadReportNavigation(new ReportTabNavigationCallback(this));
    }


    /**
     * With isUpdate false the adapter keeps its current groups and only the content view is shown
     * again; with true the groups are re-read from NavigationManager first.
     */
    public final void refreshGroups(boolean isUpdate) {
        if (isUpdate) {
            navigationAdapter.setGroups(NavigationManager.getInstance().getReportNavigation());
        }

        showContent();
    }

    @Override
    public void onPageDuration(long businessNumber) {
        // Sends poi_id plus a "custom" JSON object carrying business_number; if the put fails,
        // custom is sent without business_number rather than aborting the record.
        Map<String, Object> customInfoMap = new HashMap<>();
        customInfoMap.put("poi_id", AccountManager2.getInstance().getPoiId());
        JSONObject customJson = new JSONObject();
        try {
            customJson.put("business_number", businessNumber);
        } catch (JSONException e) {
            // ignore;
        }
        customInfoMap.put("custom", customJson);
        StatisticsHelper.recordFragmentClickWithParams(this, "b_7z2frtwk", customInfoMap, getPageName());
    }

    @Override
    public String getPageName() {
        return CID;
    }


    public final static String CID = "c_f9n3dpct";

    /**
     * Reruns the full load: the immediate display from NavigationManager plus a new remote
     * request.
     */
    public final void reloadNavigationGroups() {
        loadNavigationGroups();
    }

}
