package com.meituan.android.common.dfingerprint.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The upload body: the encrypted, Base64-encoded device info and the security SDK's version.
 */
public class ReqeustBody {
    @SerializedName("data")
    private final String data;

    @SerializedName("mtgVersion")
    private final String mtgVersion;

    public ReqeustBody(String data, String mtgVersion) {
        this.data = data;
        this.mtgVersion = mtgVersion;
    }
}
