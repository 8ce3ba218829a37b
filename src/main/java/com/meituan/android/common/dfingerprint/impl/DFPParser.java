/*
 * Turns the HTTP reply to a fingerprint-ID request into exactly one callback in most paths. It
 * maps failures to onFailed codes: 403 passes through, -3 means a missing or empty body, -4 means
 * unparsable JSON or a server code of -128, the server's own nonzero code passes through, -1 means
 * any exception, and -2 means a network error. On success it stores the ID and expiry through
 * EncStore before calling onSuccess, and only that path returns true.
 */
package com.meituan.android.common.dfingerprint.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.android.common.dfingerprint.DFPIdCallBack;
import com.meituan.android.common.dfingerprint.bean.DFPResponse;
import com.meituan.android.common.dfingerprint.collection.utils.EncStore;
import com.meituan.android.common.dfingerprint.network.IResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * DFP请求返回值解析
 */
public class DFPParser implements IResponseParser {
    private final String DFP = "dfp";
    private DFPIdCallBack mCallBack = null;
    private Context mContext = null;

    /**
     * Both fields are assigned only when both arguments are non-null; otherwise they keep their
     * null defaults.
     */
    public DFPParser(Context context, DFPIdCallBack callback) {
        if (context == null)
            return;

        if (callback == null)
            return;

        mContext = context;
        mCallBack = callback;
    }

    /**
     * 异步请求，返回后的回调转移
     *
     * @param response The received response
     * @return true/false
     */
    @Override
    public boolean onResponse(Response response) {

        if (response == null)
            return false;

        if (response.code() == 403) {
            mCallBack.onFailed(403, "MTGuard block");
            return false;
        }

        try {
            ResponseBody body = response.body();
            if (body == null) {
                mCallBack.onFailed(-3, "request body is invalid");
                return false;
            }

            // string() reads the whole body once, so the body cannot be read again after this.
            String bodyData = body.string();
            if (bodyData.isEmpty()) {
                mCallBack.onFailed(-3, "request body is invalid");
                return false;
            }

            DFPResponse dfpResponse = new Gson().fromJson(bodyData, DFPResponse.class);

            // Gson yields null for some inputs, and a code of -128 is handled the same way as a
            // parse failure.
            if (dfpResponse == null || dfpResponse.getCode() == -128) {
                mCallBack.onFailed(-4, "body parse failed");
                return false;
            }

            int code = dfpResponse.getCode();
            if (code != 0) {
                mCallBack.onFailed(code, dfpResponse.getMessage());
                return false;
            } else {
                String dfpId = dfpResponse.getData().getDataDfp();
                Long dfpExp = dfpResponse.getData().getDataExp();
                String message = dfpResponse.getMessage();
                // An empty ID or a zero expiry ends the request with false without calling either
                // callback method.
                if (dfpId.equals("") || dfpExp == 0L) {
                    body.close();
                    return false;
                }
                // The ID and expiry are saved before the success callback runs.
                EncStore.getInstance(null).saveDfp(dfpId, dfpExp);
                mCallBack.onSuccess(dfpId, dfpExp, message);
                return true;
            }
        } catch (Exception e) {
            // Catches IOException from reading the body, Gson syntax errors and any other runtime
            // failure, and reports them all as -1.
            mCallBack.onFailed(-1, "unknown error");
            return false;
        }
    }

    /**
     * 请求出错，通过回调通知失败
     * @param call     The call for the request
     * @param e        The Exception
     * @return true/false
     */
    @Override
    public boolean onError(Call call, IOException e) {

        // A null exception returns false without notifying the callback.
        if (e == null)
            return false;
        String message = e.getLocalizedMessage();
        mCallBack.onFailed(-2, message);
        return false;
    }
}
