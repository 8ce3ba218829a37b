package com.meituan.erp.staffsdk.net;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * The staff services' body converter: JSON through Gson.
 */
public final class StaffConvertFactory {
    public static final StaffConvertFactory INSTANCE = new StaffConvertFactory();

    /**
     * Created once and shared by every caller of getGSonConvertFactory.
     */
    private final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();

    private StaffConvertFactory() {
    }

    public GsonConverterFactory getGSonConvertFactory() {
        return gsonConverterFactory;
    }
}
