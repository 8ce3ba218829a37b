package com.meituan.epassport.libcore.network;

import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * Turns the sign-in server's JSON into the SDK's beans.
 */
public enum ConvertFactory {
    INSTANCE;

    /**
     * Built once with the enum constant and handed to every caller, so all Retrofit clients share
     * one Gson converter factory.
     */
    private final GsonConverterFactory gsonConvertFactory = GsonConverterFactory.create();

    public Converter.Factory getGsonConvertFactory() {
        return gsonConvertFactory;
    }
}
