/*
 * Serializes a request object to a UTF-8 JSON body using the Gson type adapter that the factory
 * chose for the declared type; convert delegates to toRequestBody.
 */
package com.sankuai.erp.base.service.net.factory.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

/**
 * @param <T> Request POJO type
 */
public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    private Gson gson;
    private TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T t) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes into an in-memory okio Buffer, so the whole body is built before any
        // bytes are sent.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, t);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter, so reading the
        // buffer before this step could give a truncated or empty body.
        jsonWriter.close();
        return RequestBodyBuilder.build(buffer.readByteString().toByteArray(), "application/json; charset=UTF-8");
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }
}
