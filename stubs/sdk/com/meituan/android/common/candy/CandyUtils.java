// Stand-in for the request-signing SDK's signer (Candy): it signs nothing, so callers send the request as it is.
package com.meituan.android.common.candy;

import android.content.Context;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Signs a request: returns the signed URI and fills the signature headers, or returns null when
 * the request is not signed.
 */
public final class CandyUtils {
    private CandyUtils() {
    }

    public static URI candyProcessorPost(Context context, URI uri, byte[] body, String userAgent, String contentType,
                                         Map<String, String> signatureHeaders, HashMap<String, String> headers) {
        return null;
    }

    public static URI candyProcessorGet(Context context, URI uri, String userAgent, String contentType,
                                        Map<String, String> signatureHeaders) {
        return null;
    }

    public static URI candyProcessorOther(Context context, URI uri, byte[] body, String userAgent, String contentType,
                                          Map<String, String> signatureHeaders, String method, HashMap<String, String> headers) {
        return null;
    }
}
