package com.sankuai.erp.retail.admin.business.provider.api.retail;

import com.sankuai.erp.retail.admin.business.provider.api.pay.bean.AccountAdminInfo;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.GoodsCountBean;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationGroupBean;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.StockReportSummaryBean;
import com.sankuai.erp.retail.admin.business.provider.permission.bean.AccountPermissionResBean;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 零售请求集合
 *
 */
public interface RetailApi {
    /**
     * AB测试
     *
     * @param ignoreSandbox 是否忽略沙箱
     */
    @GET("/api/v1/ab")
    Observable<String> getAbTestStrategy(@Query("ignoreSandbox") boolean ignoreSandbox);

    /**
     * 拉取帐号管理权限
     */
    @GET("api/v1/account/info")
    Observable<AccountAdminInfo> getAccountAdminInfo();

    /**
     * 获取库存导航条目
     */
    @GET("/api/v1/navigations/stock-index")
    Observable<List<NavigationGroupBean>> getStockNavigation();

    /**
     * 获取报表导航条目
     */
    @GET("/api/v1/navigations/report-index")
    Observable<List<NavigationGroupBean>> getReportNavigation();

    /**
     * 获取账号的各种权限
     */
    @GET("/api/v1/staffs/permissions")
    Observable<AccountPermissionResBean> getAccountPermission();

    /**
     * 获取商品统计
     */
    @GET("api/v1/goods/count")
    Observable<GoodsCountBean> getGoodsCount();

    /**
     * 进货报表汇总
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param supplierIds 供应商
     * @param billTypes 单据类型
     */
    @GET("/api/v2/stocks/report/purchase/summary")
    Observable<StockReportSummaryBean> getStockReportSummary(
            @Query("startTime") Long startTime,
            @Query("endTime") Long endTime,
            @Query("supplierIds") String supplierIds,
            @Query("billTypes") Integer billTypes);

    /**
     * 获取库存汇总
     */
    @GET("api/v2/stocks/summary")
    Observable<HashMap<String, String>> getStockSummary();
}
