/*
 * Helpers that turn raw HTTP response data into numbers and text: a header byte count, a scheme
 * tunnel value, a decoded body string, and a result code read from a JSON body. parseResultCode
 * uses the top-level "code" field when it reads as an int, shifted by mapErrorCode. Otherwise it
 * grades the "data" field by whether it is present and whether it is empty. Negative sentinels
 * mark null or non-object bodies, and failures in parsing or decoding are swallowed and reported
 * as these codes or a null string.
 */
package com.sankuai.erp.base.service.net.interceptor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.squareup.okhttp.Headers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

public final class HttpResponseUtils {

    /**
     * Joins each name and value with no separators and counts the bytes in the platform default
     * charset; for example, one header Host: a.com gives 4 + 5 = 9.
     */
    public static int headersByteCount(Headers headers) {
        if (headers == null || headers.size() == 0) {
            return 0;
        }
        final StringBuilder header = new StringBuilder();
        final int numberOfElements = headers.size();
        for (int i = 0; i < numberOfElements; i++) {
            header.append(headers.name(i)).append(headers.value(i));
        }

        return header.toString().getBytes().length;
    }

    /**
     * Returns -998 for null input and -997 for text that fails to parse or parses to a primitive
     * or JSON null. A top-level array gives 8995.
     */
    public static int parseResultCode(String str) {
        if (str == null) {
            return -998;
        }

        JsonElement element = null;
        try {
            element = new JsonParser().parse(str);
        } catch (Exception e) {
        }

        if (element == null) {
            return -997;
        }

        if (element.isJsonPrimitive()) {
            return -997;
        }

        if (element.isJsonNull()) {
            return -997;
        }

        if (element.isJsonArray()) {
            return 8995;
        }

        JsonObject jo = null;
        try {
            jo = element.getAsJsonObject();
        } catch (Exception e) {
        }
        if (jo == null) {
            return -997;
        }

        // code -> data
        int ret = getIntFieldCode(jo, "code");
        // Integer.MAX_VALUE is the sentinel for a missing or unreadable code, so a literal code of
        // that value also falls through to the data check.
        if (Integer.MAX_VALUE != ret) {
            return ret;
        }

        return getDataStatusCode(jo);
    }

    /**
     * A missing "data" gives 8999. A non-empty object or array, or any primitive, gives 8997. An
     * empty object or array, or an explicit null, gives 8996.
     */
    private static int getDataStatusCode(JsonObject jo) {
        try {
            JsonElement data = jo.get("data");
            if (data == null) {
                return 8999;
            }

            if (data.isJsonObject()) {
                JsonObject dataObj = data.getAsJsonObject();
                if (dataObj.size() > 0) {
                    return 8997;
                }
                return 8996;
            }

            if (data.isJsonArray()) {
                JsonArray dataArray = data.getAsJsonArray();
                if (dataArray.size() > 0) {
                    return 8997;
                }
                return 8996;
            }

            if (data.isJsonPrimitive()) {
                return 8997;
            }

            if (data.isJsonNull()) {
                return 8996;
            }
        } catch (Exception e) {
        }
        return 8999;
    }

    private static int getIntFieldCode(JsonObject jo, String key) {
        int code = Integer.MAX_VALUE;

        try {
            final JsonPrimitive re = getJsonPrimitive(jo, key);
            if (re == null) {
                return code;
            }
            // A non-numeric string makes getAsInt throw, and a nested object or array makes
            // getAsJsonPrimitive throw; both are caught and leave the sentinel in place.
            code = re.getAsInt();
        } catch (Exception e) {
        }

        if (Integer.MAX_VALUE == code) {
            return code;
        }

        return mapErrorCode(code);
    }

    private static JsonPrimitive getJsonPrimitive(JsonObject jo, String key) throws IllegalStateException {
        final JsonElement jsonElement = jo.get(key);
        if (jsonElement == null) {
            return null;
        }
        return jsonElement.getAsJsonPrimitive();
    }

    /**
     * Maps the scheme to the monitor's tunnel value: 8 for https, 0 otherwise (including null).
     *
     * @param scheme http or https
     * @return tunnel value for the scheme
     */
    public static int getSchemeTunnel(String scheme) {
        if ("http".equalsIgnoreCase(scheme)) {
            return 0;
        } else if ("https".equalsIgnoreCase(scheme)) {
            return 8;
        }
        return 0;
    }


    /*
    * decode raw response body as string
    */
    public static String decodeBody(byte[] bytes, Charset charset, String contentencoding) {
        try {
            // Gzip bodies are decompressed and read with the default charset, not the given one.
            // Any exception, such as a malformed gzip stream, yields null.
            if (contentencoding != null && "gzip".equalsIgnoreCase(contentencoding)) {
                return gunzipToString(bytes);
            }
            return new String(bytes, charset);
        } catch (Exception e) {
            return null;
        }
    }

    private static String gunzipToString(byte[] gzippedBytes) throws IOException {
        GZIPInputStream gInputStream = null;
        try {
            gInputStream = new GZIPInputStream(new ByteArrayInputStream(gzippedBytes));
            final StringWriter writer = new StringWriter();
            copyToWriterInt(new InputStreamReader(gInputStream), writer);
            return writer.toString();
        } finally {
            if (gInputStream != null) {
                gInputStream.close();
            }
        }
    }

    private static int copyToWriterInt(final Reader reader, final Writer writer) {
        final long copyToWriterLong = copyToWriterLong(reader, writer);
        if (copyToWriterLong > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) copyToWriterLong;
    }

    private static long copyToWriterLong(final Reader reader, final Writer writer) throws RuntimeException {
        try {
            final char[] buffer = new char[4096];
            long count = 0;
            int n;
            // Reads up to 4096 chars per pass until end of stream. An IOException is rethrown
            // unchecked, and decodeBody catches that as well.
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** 网络链接失败 */
    public static int getNetworkErrorCode(){
        return -700;
    }

    /** 校验是否属于扩展错误 */
    public static boolean isExtendedErrorCode(int errorCode){
        // Codes shifted by mapErrorCode stay at or below 10600, so a code from parseResultCode
        // counts as extended only when it was returned unshifted, for example 30000.
        return errorCode > 25000;
    }

    /** 用于指示其他未知类型的异常错误 */
    public static int getUnknownErrorCode(){
        return -999;
    }

    /** 将 -1000 到 600 之间的 code 偏移 10000 */
    private static int mapErrorCode(int code) {
        // For example, 200 becomes 10200, -1 becomes 9999 and -1000 becomes 9000, while 601 stays
        // 601.
        if (code >= -1000 && code <= 600) {
            return code + 10000;
        }
        return code;
    }

}
