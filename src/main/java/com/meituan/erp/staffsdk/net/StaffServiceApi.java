package com.meituan.erp.staffsdk.net;

import com.meituan.erp.staffsdk.net.bean.StaffBean;
import com.meituan.erp.staffsdk.net.bean.StaffCreateRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffModifyRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffResultBean;
import com.meituan.erp.staffsdk.net.bean.StaffSettleResultBean;
import com.meituan.erp.staffsdk.net.bean.StaffUploadToken;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 员工服务接口: every staff call names the business type and the store.
 */
public interface StaffServiceApi {

    /**
     * staffId goes as text here; enable and disable take it as a number.
     */
    @GET("api/v1/staffs/info")
    Observable<StaffResultBean<StaffBean>> queryStaffInfo(@Query("staffId") String staffId,
            @Query("businessType") int businessType, @Query("poiId") int poiId);

    /**
     * The body is turned into JSON by the Gson converter. businessType and poiId go as query
     * parameters besides.
     */
    @POST("api/v1/staffs/create")
    Observable<StaffResultBean<Boolean>> createStaff(@Body StaffCreateRequestBean bean,
            @Query("businessType") int businessType, @Query("poiId") int poiId);

    @POST("api/v1/staffs/edit")
    Observable<StaffResultBean<Boolean>> editStaff(@Body StaffModifyRequestBean bean,
            @Query("businessType") int businessType, @Query("poiId") int poiId);

    @POST("api/v1/staffs/enable")
    Observable<StaffResultBean<Boolean>> enableStaff(@Query("staffId") int staffId,
            @Query("businessType") int businessType, @Query("poiId") int poiId);

    @POST("api/v1/staffs/disable")
    Observable<StaffResultBean<Boolean>> disableStaff(@Query("staffId") int staffId,
            @Query("businessType") int businessType, @Query("poiId") int poiId);

    /** Leave to upload one image (an avatar). */
    @GET("api/v1/staffs/upload-token")
    Observable<StaffResultBean<StaffUploadToken>> getUploadToken();

    /**
     * A v2 path, while the others are v1. All paths are relative to the base address.
     */
    @GET("api/v2/settle/result")
    Observable<StaffResultBean<StaffSettleResultBean>> settleResult(@Query("businessType") int businessType,
            @Query("poiId") int poiId);
}
