/*
 * Builds POST calls that send a JSON body, from one lazily created OkHttpClient shared by every
 * call. Each request gets the caller's headers plus a "siua" header read from the guard library.
 * The application context that the guard and interceptor need is found by reflection and cached.
 * The returned Call is not started: the caller executes or enqueues it, for example with an
 * ApiCallback.
 */
package erp.sankuai.com.component.erppay.plantform.network;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.common.candy.Ok3CandyInterceptor;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.metrics.traffic.reflection.c;

import erp.sankuai.com.component.erppay.plantform.utils.ReflectionUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 网络请求工具
 */
public final class ApiClient {

    private static Application application;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    private static OkHttpClient client;

    /**
     * Synchronized, so only one client is built even under concurrent first calls; the guard is
     * initialised before the interceptor that depends on it is added.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            MTGuard.init(getApplication());
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            c.a(builder);//流量监听
            client = builder.addInterceptor(new Ok3CandyInterceptor(getApplication()))
                    .build();
        }
        return client;
    }

    /**
     * Each argument becomes a string member of a flat JSON object, so {a=1} is sent as {"a":"1"}.
     * A null map sends "{}". If a put fails, the entries added before it are still sent.
     */
    public static Call newPostCall(String url, Map<String, String> header, Map<String, String> args) {
        Request.Builder builder = createRequestBuilder(header);
        builder.url(url);
        JSONObject params = new JSONObject();
        if (args != null) {
            try {
                for (Map.Entry<String, String> entry : args.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        builder.method("POST", RequestBody.create(JSON_TYPE, params.toString()));
        return getClient().newCall(builder.build());
    }

    private static Request.Builder createRequestBuilder(Map<String, String> header) {
        Request.Builder builder = new Request.Builder();
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        String uuid = getUserIdentifier();
        if (!TextUtils.isEmpty(uuid)) {
            // addHeader appends, so a caller-supplied "siua" header would be sent as well, not
            // replaced.
            builder.addHeader("siua", uuid);
        }
        return builder;
    }

    private static String getUserIdentifier() {
        String identifier = "";
        // Any Throwable, including a null array, leaves the identifier empty, so the header is
        // skipped rather than the request failing.
        try {
            byte[] ret = MTGuard.userIdentification();
            // The bytes are decoded with the platform default charset.
            identifier = new String(ret);
        } catch (Throwable t) {
        }
        return identifier;
    }

    /**
     * 获取当前APP上下文
     */
    public static Application getApplication() {
        // A failed lookup is not cached, so the reflection is retried on the next call, and null
        // can reach getClient.
        if (application == null) {
            try {
                application = (Application) ReflectionUtils.wrap((Object) ReflectionUtils.wrap((Object) ReflectionUtils.forName("com.android.internal.os.RuntimeInit").getField("mApplicationObject")).get()).getField("mInitialApplication");
            } catch (Exception ignored) {
            }
        }

        return application;
    }
}
