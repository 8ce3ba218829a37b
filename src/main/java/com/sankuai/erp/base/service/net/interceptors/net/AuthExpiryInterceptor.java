/*
 * Intercepts each network response, copies its body into memory, and hands the caller a wrapped
 * response whose body replays those bytes. The copied text is also parsed as JSON. When its
 * top-level "code" is 401, a short toast is shown if a token is still held, and AccountManager2 is
 * asked to log in again. The wrapper forwards url, code, reason and headers to the real response
 * and only swaps the body. Parse failures never stop the response from being returned.
 */
package com.sankuai.erp.base.service.net.interceptors.net;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class AuthExpiryInterceptor implements Interceptor {
    /**
     * Static patch hook consulted by every PatchProxy.isSupport check in this class. When a patch
     * claims a call through it, the call is dispatched to the patch and the method body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AuthExpiryInterceptor(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3135b7a720cabf483d9b4d6dcaa2dc36", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3135b7a720cabf483d9b4d6dcaa2dc36", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RawResponse intercept(final Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "a5177475b8ecd97e162a1ce2049a355b", 4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "a5177475b8ecd97e162a1ce2049a355b", new Class[]{Chain.class}, RawResponse.class);
        }
        // The whole body is read into a byte array here, which consumes the original stream, so a
        // replacement body has to be built before the response can be passed on.
        final RawResponse rawReponse = chain.proceed(chain.request());
        final ResponseBody body = rawReponse.body();
        // bytes() loads the whole payload into memory at once. An IOException here, or from
        // proceed above, propagates out of intercept.
        byte[] bodyBytes = body.bytes();
        // Decoded as UTF-8 regardless of the declared content type. The string is used only for
        // the JSON check, while the bytes themselves are passed on unchanged.
        String response = new String(bodyBytes, "UTF-8");

        //产生新的reponeBody，设置了body的内容
        ByteArrayInputStream bis = new ByteArrayInputStream(bodyBytes);
        // Content length and type are copied from the original body so downstream readers see the
        // same metadata. Only the source changes, to the in-memory stream.
        final ResponseBody newBody = rawReponse.body().newBuilder()
                .contentLength(body.contentLength())
                .contentType(body.contentType())
                .soure(bis).build();
        //生成newreponse并返回
        final RawResponse newResponse = new RawResponse() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String url() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8132c105b9be5ea73b63d627634a5a4", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8132c105b9be5ea73b63d627634a5a4", new Class[0], String.class);
                }
                return rawReponse.url();
            }

            @Override
            public int code() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "478f2e310702e364ba04683b3bef5cfd", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "478f2e310702e364ba04683b3bef5cfd", new Class[0], Integer.TYPE)).intValue();
                }
                return rawReponse.code();
            }

            @Override
            public String reason() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fc661cc7e20cb965af6159ac7f32ddc", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fc661cc7e20cb965af6159ac7f32ddc", new Class[0], String.class);
                }
                return rawReponse.reason();
            }

            @Override
            public List<Header> headers() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5c7553d5465a752e22eedaa9f1f7e80", 4611686018427387904L, new Class[0], List.class)) {
                    return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5c7553d5465a752e22eedaa9f1f7e80", new Class[0], List.class);
                }
                return rawReponse.headers();
            }

            @Override
            public ResponseBody body() {
                // The only member not forwarded to rawReponse. Returning the original body would
                // hand back a stream already drained by bytes().
                return newBody;
            }
        };

        try {
            JSONObject responseObj = new JSONObject(response);
            // This is the "code" field inside the JSON body, not the HTTP status from
            // rawReponse.code(). An HTTP 200 reply with body {"code":401} takes the branch below.
            final int code = responseObj.getInt("code");
            if (code == 401) {
                //弹出账号过期提示
                if (AccountManager2.getInstance().hasToken()) {
                    UiUtils.showFormattedShortToast(R.string.service_login_sso_tip, new Object[0]);
                }
                AccountManager2.getInstance().login();
            }
        } catch (Exception e) {
            // Non-JSON bodies, a missing or non-numeric "code", and any exception thrown from the
            // account calls all land here. They are only printed, and the wrapped response is
            // still returned.
            e.printStackTrace();
        }
        return newResponse;
    }
}
