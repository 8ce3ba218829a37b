/*
 * Parser for reports whose reply does not matter: any non-null response counts as success and
 * every network error as failure, with nothing else examined.
 */
package com.meituan.android.common.dfingerprint.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 空的Response解析器, 可用于处理不需要关注返回值的上报
 */
public class EmptyResponseParser implements IResponseParser {
    private final String TAG = "mtdfp";

    @Override
    public boolean onResponse(Response response) {
        if (response == null) {
            return false;
        }
        response.code();
        return true;
    }

    @Override
    public boolean onError(Call call, IOException exception) {
        return false;
    }
}
