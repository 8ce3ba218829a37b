/*
 * Routes each Retrofit request to one of two OkHttp call factories built from clones of a single
 * client. The constructor makes one factory that offers HTTP/1.1 and SPDY/3 and another that also
 * offers HTTP/2, both with any explicit proxy cleared. get() picks the HTTP/2 factory only when
 * the request URL starts with an entry of the static bypassPrefixes array. While that array is
 * null or empty, every request uses the HTTP/1.1 factory.
 */
package com.sankuai.erp.base.service.net.factory.call;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.OkHttpClient;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 按请求URL前缀选择协议:
 * 匹配前缀的请求开启http2.0，其他请求使用http1.1。
 *
 */

public final class ProtocolRoutingCallFactory extends OkHttpCallFactory {
    public static ChangeQuickRedirect patchRedirect;




    /**
     * Both fields are set only by the client constructor. After the no-argument constructor they
     * remain null, so get() needs an instance made through create(client) or the client
     * constructor.
     */
    private OkHttpCallFactory http1Factory;
    private OkHttpCallFactory http2Factory;

    /**
     * Shared by all instances. Each entry is compared with String.startsWith against the full
     * request URL.
     */
    private static String[] bypassPrefixes;


    public ProtocolRoutingCallFactory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "42c2440c6e3a77361b8618b9a62d2ddf",6917529027641081856L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "42c2440c6e3a77361b8618b9a62d2ddf", new Class[0], Void.TYPE);
        }
    }

    public ProtocolRoutingCallFactory(OkHttpClient client) {
        if (PatchProxy.isSupport(new Object[]{client}, this, patchRedirect, false, "0b8fe227e9acdd0c24e64dff8e3a1a46",6917529027641081856L, new Class[]{OkHttpClient.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{client}, this, patchRedirect, false, "0b8fe227e9acdd0c24e64dff8e3a1a46", new Class[]{OkHttpClient.class}, Void.TYPE);
        } else {
            // A null client fails here, before either clone is made.
            if (client == null) throw new NullPointerException("client == null");
            List<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_1_1);
            protocols.add(Protocol.SPDY_3);

            // clone() lets each factory carry its own protocol list and proxy setting without
            // altering the caller's client. setProxy(null) removes any explicit proxy from both
            // copies.
            OkHttpClient http1Client = client.clone()
                    .setProtocols(protocols)
                    .setProxy((Proxy) null);
            http1Factory = OkHttpCallFactory.create(http1Client);

            // HTTP_1_1 stays in the list, as OkHttp requires, so a server that does not negotiate
            // HTTP/2 still gets SPDY/3 or HTTP/1.1.
            List<Protocol> http2Protocols = new ArrayList<>();
            http2Protocols.add(Protocol.HTTP_1_1);
            http2Protocols.add(Protocol.SPDY_3);
            http2Protocols.add(Protocol.HTTP_2);

            OkHttpClient http2Client = client.clone()
                    .setProtocols(http2Protocols)
                    .setProxy((Proxy) null);
            http2Factory = OkHttpCallFactory.create(http2Client);
        }
    }

    /**
     * Behaves exactly like the client constructor, including its null check.
     */
    public static ProtocolRoutingCallFactory create(OkHttpClient client) {
        if (PatchProxy.isSupport(new Object[]{client}, null, patchRedirect, true, "81a6bbcfc53eb87bf657b10aaf2fcbc8",4611686018427387904L, new Class[]{OkHttpClient.class}, ProtocolRoutingCallFactory.class)) {
            return (ProtocolRoutingCallFactory) PatchProxy.accessDispatch(new Object[]{client}, null, patchRedirect, true, "81a6bbcfc53eb87bf657b10aaf2fcbc8", new Class[]{OkHttpClient.class}, ProtocolRoutingCallFactory.class);
        }
        return new ProtocolRoutingCallFactory(client);
    }

    private static boolean shouldBypass(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, patchRedirect, true, "1f117b9dca9b0c847025aa4684f8c0f1",4611686018427387904L, new Class[]{Request.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{request}, null, patchRedirect, true, "1f117b9dca9b0c847025aa4684f8c0f1", new Class[]{Request.class}, Boolean.TYPE);
        }
        // Null or empty URLs never match, and the first matching prefix ends the scan. With
        // prefixes {"https"}, a URL starting with https goes to HTTP/2 and any other URL goes to
        // HTTP/1.1.
        if (bypassPrefixes != null && bypassPrefixes.length > 0 && !TextUtils.isEmpty(request.url())) {
            for (String prefix : bypassPrefixes) {
                if (request.url().startsWith(prefix))
                    return true;
            }
        }
        return false;
    }


    @Override
    public RawCall get(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, "53dc445403b0ed81956825df9f0a0fc3",4611686018427387904L, new Class[]{Request.class}, RawCall.class)) {
            return (RawCall) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, "53dc445403b0ed81956825df9f0a0fc3", new Class[]{Request.class}, RawCall.class);
        }
        // A true result from shouldBypass selects the HTTP/2-capable factory; false selects the
        // HTTP/1.1 one.
        return shouldBypass(request) ? http2Factory.get(request) : http1Factory.get(request);
    }
}
