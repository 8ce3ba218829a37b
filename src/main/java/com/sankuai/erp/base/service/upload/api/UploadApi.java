/*
 * Declares the Retrofit-style HTTP endpoints for image upload: the upload token is fetched either
 * as an Observable or as a synchronous Call, and a file is posted as multipart.
 */
package com.sankuai.erp.base.service.upload.api;

import com.sankuai.erp.base.service.upload.dto.ImageTokenRes;
import com.sankuai.erp.base.service.upload.dto.UploadFileRes;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

public interface UploadApi {

    @GET("api/v1/images/token")
    Observable<ImageTokenRes> getImageToken();

    @GET("api/v1/images/token")
    Call<ImageTokenRes> getImageTokenSync();

    @Multipart
    @POST
    Observable<UploadFileRes> uploadFile(@Url String url, @Header("Authorization") String token, @Header("time") long timestamp, @Part MultipartBody.Part file);
}
