/*
 * Uploads a file as a multipart POST and turns the JSON reply into a VenusUploadRes, or returns
 * null for a failed response or an I/O error. uploadImage first fetches an upload URL, token and
 * expiry time from UploadApi, then passes them to upload with an image media type. upload builds
 * its own OkHttpClient and wraps the multipart body in ProgressRequestBody so that the listener
 * sees the bytes sent. It then blocks until the response arrives.
 */
package com.sankuai.erp.base.service.upload;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.upload.api.UploadApi;
import com.sankuai.erp.base.service.upload.api.UploadRepository;
import com.sankuai.erp.base.service.upload.dto.ImageTokenRes;
import com.sankuai.erp.base.service.upload.dto.VenusUploadRes;
import com.sankuai.erp.base.service.upload.interfaces.ProgressListener;
import com.sankuai.erp.base.service.utils.GsonUtils;
import com.sankuai.meituan.retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class UploadHelper {
    public static ChangeQuickRedirect patchRedirect;

    public static VenusUploadRes uploadImage(File file, ProgressListener listener) {
        if (PatchProxy.isSupport(new Object[]{file, listener}, null, patchRedirect, true, "3f0e48b6c708c94e467931684be0bb07", 4611686018427387904L, new Class[]{File.class, ProgressListener.class}, VenusUploadRes.class)) {
            return (VenusUploadRes) PatchProxy.accessDispatch(new Object[]{file, listener}, null, patchRedirect, true, "3f0e48b6c708c94e467931684be0bb07", new Class[]{File.class, ProgressListener.class}, VenusUploadRes.class);
        }
        VenusUploadRes venusUploadRes = null;
        UploadApi api = UploadRepository.getInstance().getUploadApi();
        try {
            // The token request runs on the calling thread, so uploadImage blocks as well; a
            // failed response or a null body skips the upload and null is returned.
            Response<ImageTokenRes> r = api.getImageTokenSync().execute();
            if (r.isSuccessful()) {
                ImageTokenRes imageTokenRes = r.body();
                if (null != imageTokenRes) {
                    venusUploadRes = upload(file, imageTokenRes.getUrl(), imageTokenRes.getToken(), imageTokenRes.getExpireTime(), "image/*", listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return venusUploadRes;
    }

    /**
     * 同步方法，不要在UI线程调用
     */
    public static VenusUploadRes upload(File file, String url, String token, long expireTime, String mediaType, ProgressListener listener) {
        if (PatchProxy.isSupport(new Object[]{file, url, token, new Long(expireTime), mediaType, listener}, null, patchRedirect, true, "cfc0d76295d6e4733c75f90cc21f8ae0", 4611686018427387904L, new Class[]{File.class, String.class, String.class, Long.TYPE, String.class, ProgressListener.class}, VenusUploadRes.class)) {
            return (VenusUploadRes) PatchProxy.accessDispatch(new Object[]{file, url, token, new Long(expireTime), mediaType, listener}, null, patchRedirect, true, "cfc0d76295d6e4733c75f90cc21f8ae0", new Class[]{File.class, String.class, String.class, Long.TYPE, String.class, ProgressListener.class}, VenusUploadRes.class);
        }
        VenusUploadRes venusUploadRes = null;
        try {
            // A new client is built on each call with 20-second connect, read and write timeouts,
            // so connections are not reused across uploads.
            OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // One form part named data carries the file under its own name, e.g. photo.jpg gives
            // filename="photo.jpg", with mediaType as its content type.
            builder.addPart(Headers.of("Content-Disposition", String.format("form-data; name=\"data\";filename=\"%s\"", file.getName())), RequestBody.create(MediaType.parse(mediaType), file));
            // Wrapping the whole multipart body means the progress total includes the boundary and
            // part headers, so it is somewhat larger than the file itself.
            ProgressRequestBody reqBody = new ProgressRequestBody(builder.build(), listener);
            // The token goes into Authorization unchanged, and the expiry goes into a time header
            // as a decimal string, e.g. 3600 becomes "3600".
            Request request = new Request.Builder().url(url).addHeader("Authorization", token).addHeader("time", String.valueOf(expireTime)).post(reqBody).build();
            okhttp3.Response response = client.newCall(request).execute();
            // The body is read and logged before the status is checked, so error replies are
            // logged too; only a 2xx status leads to JSON parsing.
            String result = response.body().string();
            Log.d("UploadHelper", result);
            if (response.isSuccessful()) {
                venusUploadRes = GsonUtils.fromJson(result, VenusUploadRes.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("UploadHelper", "error ", e);
        }
        return venusUploadRes;
    }
}
