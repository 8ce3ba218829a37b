// Stand-in for the Retrofit fork's raw response: what a transport or an interceptor answers.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.List;

/**
 * The answer to one request before its body is converted.
 */
public interface RawResponse {

    String url();

    int code();

    String reason();

    List<Header> headers();

    ResponseBody body();

    /**
     * A response of the given parts, as a transport answers.
     */
    record Of(String url, int code, String reason, List<Header> headers, ResponseBody body) implements RawResponse {
    }
}
