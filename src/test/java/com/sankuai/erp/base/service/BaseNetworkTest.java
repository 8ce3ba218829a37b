package com.sankuai.erp.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.AccountService;
import com.google.gson.JsonObject;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.net.RetrofitProvider;
import com.sankuai.erp.base.service.swimlane.SwimlaneManager;
import com.sankuai.erp.base.service.upload.api.UploadApi;
import com.sankuai.erp.base.service.upload.dto.ImageTokenRes;
import com.sankuai.erp.retail.admin.TestRetailApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the app's own API interfaces through RetrofitProvider, on the host the app's
 * environment setting selects, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNetworkTest {
    private final List<String> accountCalls = new ArrayList<>();
    private String token;
    private UploadApi api;

    @Before
    public void setUp() {
        // the account the sign-in SDK would hold: its session token, and where login() leads
        AccountManager2.setDelegate((AccountService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AccountService.class}, (proxy, method, args) -> {
                    accountCalls.add(method.getName());
                    return "getToken".equals(method.getName()) ? token : null;
                }));
        // Requests go to the SwimLane host only when the environment setting selects it. That
        // setting is checked first.
        assertEquals("SwimLane", HostConfig.getHost());
        // Retrofit requires a base URL that ends in "/".
        api = RetrofitProvider.getRetrofit(SwimlaneManager.getSwimlaneHost("API_DOMAIN_TEST") + "/").create(UploadApi.class);
    }

    private Object[] request() {
        // The slots are: [0] the data, [1] the error, [2] "code body" for error codes.
        Object[] outcome = new Object[3];
        new LifecycleRequest<>(api.getImageToken()).setCallback(new LifecycleRequest.ResultCallback<ImageTokenRes>() {
            @Override
            public void onSuccess(ImageTokenRes data) {
                outcome[0] = data;
            }

            @Override
            public void onError(Throwable t) {
                outcome[1] = t;
            }

            @Override
            public void onErrorCode(Throwable e, int errorCode, String errorBody) {
                outcome[1] = e;
                outcome[2] = errorCode + " " + errorBody;
            }
        }).execute();
        // Waits at most 500 × 10 ms = 5 s. The main looper is idled each time so the callbacks can
        // run.
        for (int i = 0; i < 500 && outcome[0] == null && outcome[1] == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return outcome;
    }

    @Test
    public void signedInRequestGetsTheDataOutOfTheEnvelope() {
        JsonObject session = new JsonObject();
        session.addProperty("bizAcctId", 10001);
        // The server accepts the token "session-1" once this session is in its store.
        TestRetailApplication.SERVER.store.getAsJsonObject("signin").getAsJsonObject("sessions").add("session-1", session);
        token = "session-1";

        Object[] outcome = request();
        ImageTokenRes imageToken = (ImageTokenRes) outcome[0];
        assertNull(outcome[1]);
        assertEquals("retail-admin", imageToken.getClientId());
        assertEquals(TestRetailApplication.SERVER.url() + "/api/v1/images/upload", imageToken.getUrl());
        assertTrue(imageToken.getExpireTime() > System.currentTimeMillis());
    }

    @Test
    public void code401ReachesTheCallerAsApiErrorAndSendsTheUserToSignIn() {
        // With no token the server answers 401. The request must then call login() on the account.
        token = null;

        Object[] outcome = request();
        assertNull(outcome[0]);
        assertEquals("401 登录已过期，请重新登录", outcome[2]);
        assertTrue(accountCalls.toString(), accountCalls.contains("login"));
    }
}
