/*
 * Holds the four labels of the bind-poi screen. The constructor sets each from its string
 * resource, then replaces it with the matching text from the config's display info when that text
 * is non-empty. The four observable fields start as empty strings and are not changed by this
 * class.
 */
package com.components.erp.biz.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.AppConfig;
import com.components.erp.lib.bean.DisplayCustomInfo;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.settle.biz.R;

public class BindPoiViewModel {
    public String title;
    public String poiName;
    public String poiCategory;
    public String poiAddress;
    public ObservableField<String> titleObservable = new ObservableField<>("");
    public ObservableField<String> nameObservable = new ObservableField<>("");
    public ObservableField<String> categoryObservable = new ObservableField<>("");
    public ObservableField<String> addressObservable = new ObservableField<>("");

    public BindPoiViewModel() {
        loadDefaults();
    }

    private void loadDefaults() {
        title = AppUtils.getString(R.string.passport_bind_poi_title);
        poiName = AppUtils.getString(R.string.passport_bind_poi_name);
        poiCategory = AppUtils.getString(R.string.passport_bind_poi_category);
        poiAddress = AppUtils.getString(R.string.passport_bind_poi_address);

        AppConfig config = AccountManager2.getInstance().getConfig();
        // A missing config is treated like missing display info, so every label keeps its resource
        // default.
        DisplayCustomInfo displayInfo = config != null ? config.getDisplayInfo() : null;
        // Each label is checked on its own: a custom title with an empty custom name changes only
        // the title.
        if (displayInfo != null && !TextUtils.isEmpty(displayInfo.getBindPoiTitle())) {
            title = displayInfo.getBindPoiTitle();
        }
        if (displayInfo != null && !TextUtils.isEmpty(displayInfo.getBindPoiName())) {
            poiName = displayInfo.getBindPoiName();
        }
        if (displayInfo != null && !TextUtils.isEmpty(displayInfo.getBindPoiCategory())) {
            poiCategory = displayInfo.getBindPoiCategory();
        }
        if (displayInfo != null && !TextUtils.isEmpty(displayInfo.getBindPoiAddress())) {
            poiAddress = displayInfo.getBindPoiAddress();
        }
    }
}
