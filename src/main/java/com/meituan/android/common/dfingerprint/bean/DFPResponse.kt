/*
 * Models the DFP backend reply of code, message and a nested dfp/exp payload, each mapped to a
 * JSON key by Gson annotations.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName

/**
 * DFP后台返回的response封装类
 */
class DFPResponse(data: DfpData) {
    /**
     * The code starts at -128 and the message at ok until a value is assigned.
     */
    @SerializedName("code")
    var code = -128

    @SerializedName("data")
    var data: DfpData

    @SerializedName("message")
    var message = "ok"

    /**
     * DFP数据封装类
     */
    class DfpData(dfp: String, dataExp: Long) {

        @SerializedName("dfp")
        var dataDfp: String

        @SerializedName("exp")
        var dataExp: Long

        init {
            this.dataDfp = dfp
            this.dataExp = dataExp
        }
    }

    init {
        this.data = data
    }
}
