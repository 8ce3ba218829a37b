package com.sankuai.erp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.google.gson.JsonObject;
import com.sankuai.erp.retail.admin.TestRetailApplication;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.oknv.OkNvCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.exception.HttpException;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * A service interface of the Retrofit fork against the stand-in server: over OkHttp 2, then over the
 * NV network service (long link), with an interceptor's header on every request. The layer needs
 * none of the app's start, so a plain application stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {

    /**
     * Paths are relative to the base URL, which therefore ends with "/".
     */
    interface EchoApi {
        @GET("net/echo")
        Observable<JsonObject> find(@Query("name") String name);

        @POST("net/echo")
        Observable<JsonObject> save(@Body Map<String, String> item);

        @GET("net/none")
        Observable<JsonObject> missing();
    }

    @Test
    public void forkServiceSendsQueryAndJsonBodyOverBothTransports() {
        TestRetailApplication.SERVER.route("/net/echo", (server, request) -> {
            JsonObject echo = new JsonObject();
            echo.addProperty("method", request.method);
            echo.addProperty("name", request.param("name"));
            // The header is added as X-Tag but read as x-tag; the assertion below shows the lookup
            // finds it.
            echo.addProperty("tag", request.headers.get("x-tag"));
            return echo;
        });
        // One call factory over both OkHttp 2 and the NV service. setUseNVNetwork picks which one
        // carries later calls.
        OkNvCallFactory callFactory = OkNvCallFactory.create(new OkHttpClient(),
                new NVDefaultNetworkService.Builder(RuntimeEnvironment.getApplication()).build());
        EchoApi api = new Retrofit.Builder().baseUrl(TestRetailApplication.SERVER.url() + "/")
                .callFactory(callFactory)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().addHeader("X-Tag", "poi-7").build()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(EchoApi.class);

        // GET over OkHttp. A query value with a space and non-ASCII text comes back unchanged. The
        // JSON field order follows the order of addProperty calls.
        assertEquals("{\"method\":\"GET\",\"name\":\"水果 鲜\",\"tag\":\"poi-7\"}", api.find("水果 鲜").toBlocking().single().toString());
        // From here on, calls go over the NV service.
        callFactory.setUseNVNetwork(true);
        assertEquals("{\"method\":\"POST\",\"name\":\"苹果\",\"tag\":\"poi-7\"}",
                api.save(Collections.singletonMap("name", "苹果")).toBlocking().single().toString());
        // No route exists for net/none, so the 404 surfaces as an HttpException from the
        // observable.
        try {
            api.missing().toBlocking().single();
            fail("a 404 answer fails the observable");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }
}
