package com.meituan.erp.staffsdk.net;

import com.meituan.erp.staffsdk.net.bean.StaffVenusBean;
import com.meituan.erp.staffsdk.net.bean.StaffVenusResultBean;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

/**
 * Venus图片上传接口
 */
public interface StaffVenusServiceApi {

    /**
     * 图片上传
     *
     * @param venusIndentify venus图片地址
     * @param venusVerify    接口授权
     * @param venusTime      时间戳
     * @param description    描述
     * @param file           图片文件
     * @return 上传结果
     */
    @Multipart
    @POST
    Observable<StaffVenusResultBean<StaffVenusBean>> upload(
            @Url String venusIndentify,
            @Header(value = "Authorization") String venusVerify,
            @Header(value = "time") String venusTime,
            @Part(value = "description") RequestBody description,
            @Part MultipartBody.Part file
    );
}
