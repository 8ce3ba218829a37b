/*
 * Response body of the pois/state call in TenantApi, mapped by Gson with one public field per JSON
 * key.
 */
package com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PoiState {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A boxed Boolean, so it stays null rather than false when the response leaves the key out.
     */
    @SerializedName("bindPoi")
    public Boolean bindPoi;
    @SerializedName("poiId")
    public String poiId;
    @SerializedName("tenantId")
    public String tenantId;
    @SerializedName("logo")
    public String logo;
    @SerializedName("name")
    public String name;

}
