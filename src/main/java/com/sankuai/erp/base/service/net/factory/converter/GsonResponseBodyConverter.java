/*
 * Turns a JSON response body into the target type in one of two ways. convertBody decodes the body
 * with the charset parsed from its content type. It then uses getRawClass to check whether the
 * target type, or any of its type arguments, implements ConverterData; if one does, a new instance
 * of that class is created reflectively and its convertData receives the whole JSON root.
 * Otherwise convertElement expects an object envelope, deserializes its data field when code is
 * 200 or success is true, and throws HttpApiException otherwise. Both paths close the stream and
 * the body in finally blocks.
 */
package com.sankuai.erp.base.service.net.factory.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @param <T> ResponseBody POJO type
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Matches the leading type/subtype token and then each ';name=value' parameter, with the value
     * bare or quoted, as parseCharset walks the content type.
     */
    private static final Pattern mediaTypePattern = Pattern
            .compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    private static final Pattern parameterPattern = Pattern.compile(
            ";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    private Gson gson;
    private TypeAdapter<T> adapter;
    private Type type;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return convertBody(value);
    }

    public T convertBody(ResponseBody responseBody) throws IOException {
        //通过type类型拿到实现ConverterData的Class
        Class rawTypeClass = getRawClass(this.type);
        InputStream stream = responseBody.source();
        InputStreamReader isr = new InputStreamReader(stream, parseCharset(responseBody.contentType()));
        // The root is parsed once and then handed to whichever path applies.
        JsonElement root = new JsonParser().parse(isr);
        if (rawTypeClass != null) {
            try {
                // getDeclaredMethod finds convertData only if it is declared on that class itself,
                // and newInstance needs an accessible no-arg constructor. Any failure, including
                // an exception thrown inside convertData, is rethrown as an IOException with the
                // original as its cause.
                Method method = rawTypeClass.getDeclaredMethod("convertData", JsonElement.class);
                Object converter = rawTypeClass.newInstance();
                return (T) method.invoke(converter, root);
            } catch (Exception e) {
                IOException exception = new IOException("ConvertData invoke exception");
                exception.initCause(e);
                throw exception;
            } finally {
                // Close errors are swallowed so that the converted value, or the original
                // exception, is what reaches the caller.
                try {
                    stream.close();
                } catch (IOException e) {
                }
                try {
                    responseBody.close();
                } catch (Exception e) {
                }
            }
        }
        try {
            return convertElement(root);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
            try {
                responseBody.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * parse content type to charset
     */
    private Charset parseCharset(String mediaType) {
        if (mediaType == null) {
            return utf8Charset;
        }
        Matcher typeMatcher = mediaTypePattern.matcher(mediaType);
        if (!typeMatcher.lookingAt()) {
            return utf8Charset;
        }
        String charset = null;
        Matcher parameterMatcher = parameterPattern.matcher(mediaType);
        // Each pass matches one parameter starting where the last one ended. For example, with
        // "text/plain; charset=ISO-8859-1" the type match ends at 10, the region ";
        // charset=ISO-8859-1" matches with group 2 holding the charset, and the loop exits at the
        // string's end. A parameter that fails to match makes the method fall back to UTF-8.
        for (int s = typeMatcher.end(); s < mediaType.length(); s = parameterMatcher.end()) {
            parameterMatcher.region(s, mediaType.length());
            if (!parameterMatcher.lookingAt()) {
                return utf8Charset;
            }
            String name = parameterMatcher.group(1);
            if (name == null || !"charset".equalsIgnoreCase(name)) {
                continue;
            }
            String charsetParameter = parameterMatcher.group(2) != null ? parameterMatcher.group(2)
                    : parameterMatcher.group(3);
            // A repeated charset that differs only in case is accepted; two different values are
            // rejected.
            if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
                throw new IllegalArgumentException("Multiple different charsets: " + mediaType);
            }
            charset = charsetParameter;
        }
        // If no charset parameter was found, or it was empty, decoding falls back to UTF-8.
        return TextUtils.isEmpty(charset) ? utf8Charset : Charset.forName(charset);
    }

    /**
     * Type arguments are checked before the raw type, so the first argument implementing
     * ConverterData wins. For example, Wrapper<Foo>, where Foo implements ConverterData, yields
     * Foo, and Foo's convertData result is returned as the whole response.
     */
    private Class getRawClass(Type type) {
        //原始Class
        Class rawType = $Gson$Types.getRawType(type);
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types.length > 0) {
                for (Type t : types) {
                    Class cl = $Gson$Types.getRawType(t);
                    //如果实参类型为ConverterData,则认为convertData回调
                    if (ConverterData.class.isAssignableFrom(cl)) {
                        return cl;
                    }
                }
            }
        }
        if (ConverterData.class.isAssignableFrom(rawType)) {
            return rawType;
        } else {
            return null;
        }
    }

    //匹配code与data字段
    //匹配success与data字段
    public T convertElement(JsonElement root) throws IOException {
        if (root.isJsonObject()) {
            JsonObject jRootObj = root.getAsJsonObject();
            // A missing code stays at -200, so it never counts as success and is the code carried
            // by the exception. For example, {"success":false,"msg":"x"} throws
            // HttpApiException(-200, "x").
            int code = -200;
            String msg = "";
            if (jRootObj.has("code")) {
                code = jRootObj.get("code").getAsInt();
            }
            if (jRootObj.has("data") && code == 200) {
                JsonElement jsonData = jRootObj.get("data");
                // Only the data element is mapped to the target type; the envelope fields are
                // dropped.
                return gson.fromJson(jsonData, type);
            } else if (jRootObj.has("data") && jRootObj.has("success") && jRootObj.get("success").getAsBoolean()) {
                JsonElement jsonData = jRootObj.get("data");
                return gson.fromJson(jsonData, type);
            } else {
                // msg stays empty when the field is absent or is JSON null.
                if (jRootObj.has("msg") && !jRootObj.get("msg").isJsonNull()) {
                    msg = jRootObj.get("msg").getAsString();
                }
                PrintLogger.warn("code=" + code + "  msg=" + msg);
                throw new HttpApiException(code, msg);
            }
        } else {
            // Arrays and primitives at the root are rejected as IOException because neither
            // envelope check can apply to them.
            IOException exception = new IOException("Parse exception converting JSON to object");
            exception.initCause(new JsonParseException("Root is not JsonObject"));
            throw exception;
        }
    }
}
