/*
 * Implemented by response types that build themselves from the whole JSON root, bypassing the
 * code/data envelope.
 */
package com.sankuai.erp.base.service.net.factory.converter;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

import java.io.IOException;

@Keep
public interface ConverterData<T> {
    public T convertData(JsonElement root) throws IOException;
}
