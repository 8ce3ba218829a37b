package com.meituan.android.common.dfingerprint.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 处理okhttp网络返回
 */
public interface IResponseParser {
    /**
     * 网络正常返回response
     *
     * @param response okhttp原生的网络返回
     * @return 解析结果
     */
    boolean onResponse(Response response);

    /**
     * 网络请求异常(无网络等)
     *
     * @param call     The call for the request
     * @param exception 发现的异常
     * @return  解析结果
     */
    boolean onError(Call call, IOException exception);
}
