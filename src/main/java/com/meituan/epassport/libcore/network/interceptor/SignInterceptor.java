/*
 * Signs every outgoing request by rebuilding its query string. It removes an isWaiMaiLogin marker
 * from form bodies and adds a fingerprint field. It then merges fixed client parameters, the login
 * token for non-exempt paths and the URL's own query parameters, and sorts them by key. Finally it
 * appends a SHA-1 hex sign computed over the secret plus the key-value pairs. When the marker is
 * present, it switches the appkey and the secret to their Waimai values wherever those are set.
 */
package com.meituan.epassport.libcore.network.interceptor;

import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.sankuai.meituan.retrofit2.FormBody;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class SignInterceptor implements Interceptor {

    /**
     * Path fragments matched by substring in isTokenExempt. Requests whose URL contains one of
     * them get no bizlogintoken.
     */
    private static final List<String> tokenExemptPaths;

    static {
        tokenExemptPaths = new ArrayList<>();
        tokenExemptPaths.add("/bizapi/loginv3");
        tokenExemptPaths.add("/bizapi/loginv4");
        tokenExemptPaths.add("/bizapi/loginv5");
        tokenExemptPaths.add("/bizapi/mobilelogin");
        tokenExemptPaths.add("/bizapi/mobileloginv2");
        tokenExemptPaths.add("/bizapi/mobileloginv3");
        tokenExemptPaths.add("/bizapi/signup");
        tokenExemptPaths.add("/bizapi/signupv2");
        tokenExemptPaths.add("/bizapi/signupv3");
        tokenExemptPaths.add("/bizapi/signupv4");
        tokenExemptPaths.add("/bizapi/captcha");
        tokenExemptPaths.add("/bizapi/sendsmssignup");
        tokenExemptPaths.add("/bizapi/refreshtoken");
        tokenExemptPaths.add("/bizapi/mobilesignup");
        tokenExemptPaths.add("/bizapi/mobileLoginViaVoice");
        tokenExemptPaths.add("/bizapi/mobileLoginViaVoiceV2");
    }

    @Deprecated
    private static final List<String> legacyTokenExemptPaths;

    static {
        legacyTokenExemptPaths = new ArrayList<>();
        legacyTokenExemptPaths.add("/bizapi/loginv3");
        legacyTokenExemptPaths.add("/bizapi/mobileloginv2");
        legacyTokenExemptPaths.add("/bizverify/sendMobileLoginSms");
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {

        Request request = chain.request();

        String accountToken = null;

        if (!isTokenExempt(request.url())) {
            accountToken = EPassportSDK.getInstance().getToken(EPassportSDK.getInstance().getContext());
        }

        Request.Builder requestBuilder = request.newBuilder();
        AccountParams currentAccountParams = AccountGlobal.INSTANCE.getAccountParams();
        RequestBody body = request.body();
        FormBody.Builder formBody;
        boolean isWaiMaiLogin = false;
        // Only form bodies are rebuilt. For any other body, isWaiMaiLogin stays false and no
        // fingerprint is added.
        if (body instanceof FormBody) {
            formBody = new FormBody.Builder();
            FormBody originFormBody = (FormBody) body;
            for (int i = 0; i < originFormBody.size(); i++) {
                // The isWaiMaiLogin field is dropped here and never reaches the server. Its
                // presence alone, whatever its value, selects the Waimai key and secret.
                if (TextUtils.equals(originFormBody.encodedName(i), "isWaiMaiLogin")) {
                    isWaiMaiLogin = true;
                    continue;
                }
                formBody.addEncoded(originFormBody.encodedName(i), originFormBody.encodedValue(i));
            }
            // The fingerprint field is always added, as an empty string when none is set.
            formBody.addEncoded("fingerprint", TextUtils.isEmpty(currentAccountParams.getFingerprint()) ? "" : currentAccountParams.getFingerprint());
            requestBuilder.body(formBody.build());
            request = requestBuilder.build();
        }

        // 0.初始化query parameter map
        Map<String, String> queryParameterMap = new HashMap<>();
        queryParameterMap.put("utm_medium", "android");
        queryParameterMap.put("uuid", TextUtils.isEmpty(currentAccountParams.getUuid()) ? "" : currentAccountParams.getUuid());
        queryParameterMap.put("utm_campaign", "uisdk1.0");
        // Falls back to the regular appkey when the Waimai key is empty, even for a Waimai login.
        if (isWaiMaiLogin && !TextUtils.isEmpty(currentAccountParams.getWaimaiAppKey())) {
            queryParameterMap.put("appkey", currentAccountParams.getWaimaiAppKey());
        } else {
            queryParameterMap.put("appkey", currentAccountParams.getAppKey());
        }
        queryParameterMap.put("utm_term", currentAccountParams.getUtmTerm());
        // reqtime is in whole seconds, so a clock reading of 1500 ms becomes "1".
        queryParameterMap.put("reqtime", String.valueOf(System.currentTimeMillis() / 1000));
        queryParameterMap.put("bg_source", String.valueOf(currentAccountParams.getBgSource()));
        if (!TextUtils.isEmpty(accountToken)) {
            queryParameterMap.put("bizlogintoken", accountToken);
        }

        // 1.解析query parameter
        HttpUrl httpUrl = HttpUrl.get(new URL(request.url()));
        // Query parameters already on the URL overwrite defaults of the same name. A URL that
        // carries its own appkey therefore keeps that value in both the signature and the output.
        for (String key : httpUrl.queryParameterNames()) {
            queryParameterMap.put(key, httpUrl.queryParameter(key));
        }

        // 2.对query parameter按key进行排序(ASCII码由小到大)
        Map<String, String> sortedQueryParameterMap = sortParams(queryParameterMap);

        // 3.拼接签名字符串
        String secretKey;
        if (isWaiMaiLogin && !TextUtils.isEmpty(currentAccountParams.getWaimaiSecret())) {
            secretKey = currentAccountParams.getWaimaiSecret();
        } else {
            secretKey = currentAccountParams.getSecret();
        }
        String sign = secretKey;

        for (Map.Entry<String, String> entry : sortedQueryParameterMap.entrySet()) {
            // Values that are null, empty or exactly "0" are left out of the signature but are
            // still sent in the URL. Example: secret s with only a=1, b=0 and c=2 signs the string
            // "sa1c2".
            if (entry.getValue() != null && entry.getValue().length() != 0 && !entry.getValue().equals("0"))
                sign += entry.getKey() + entry.getValue();
        }

        // 4.sha1摘要
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA1");
            md.update(sign.getBytes());
            sign = toHex(md.digest());
        } catch (NoSuchAlgorithmException ignore) {
        }

        // sign is added after hashing, so it is never part of its own input. The TreeMap places it
        // in key order among the other parameters.
        sortedQueryParameterMap.put("sign", sign);

        // 5.拼接输出URL
        HttpUrl.Builder urlBuilder = HttpUrl.get(new URL(request.url())).newBuilder();

        // Removing before adding leaves each key exactly once and replaces any value the URL
        // already had.
        for (Map.Entry<String, String> entry : sortedQueryParameterMap.entrySet()) {
            urlBuilder.removeAllQueryParameters(entry.getKey());
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        HttpUrl httpSignedUrl = urlBuilder.build();
        Request signedRequest = request.newBuilder().url(httpSignedUrl.url().toString()).build();

        return chain.proceed(signedRequest);
    }

    /**
     * Matches by substring on the whole URL, so "/bizapi/signup" also covers signupv2 and any
     * longer path that contains it. A null or empty URL counts as not exempt, so a token is
     * fetched for it.
     */
    private boolean isTokenExempt(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String tokenExemptPath : tokenExemptPaths) {
            if (url.contains(tokenExemptPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first, and the do-while runs
     * exactly twice per byte. Example: 0x3A gives '3' then 'a'. A negative byte such as 0xFF gives
     * "ff", because masking with 0x0F removes the sign-extended bits.
     */
    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte aBuf : buf) {
            int halfbyte = (aBuf >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9)) {
                    result.append((char) ('0' + halfbyte));
                } else {
                    result.append((char) ('a' + (halfbyte - 10)));
                }
                halfbyte = aBuf & 0x0F;
            } while (two_halfs++ < 1);
        }
        return result.toString().toLowerCase(Locale.getDefault());
    }

    /**
     * 排序参数
     */
    private static Map<String, String> sortParams(Map<String, String> params) {

        // Returns null for null or empty input. intercept always passes at least the fixed client
        // parameters, so it always gets a map back.
        if (params == null || params.isEmpty()) {
            return null;
        }

        // Keys are ordered by String.compareTo, which for ASCII keys is ASCII order. Example:
        // "appkey" sorts before "bg_source", which sorts before "utm_term".
        Map<String, String> sortedParams = new TreeMap<>(new ParamKeyComparator());
        sortedParams.putAll(params);

        return sortedParams;
    }

    /**
     * 参数comparator
     */
    private static class ParamKeyComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // The cast holds because the map only ever receives String keys.
            return compareKeys((String) o1, (String) o2);
        }

        public int compareKeys(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
