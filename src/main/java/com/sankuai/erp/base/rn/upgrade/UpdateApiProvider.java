/*
 * Provides the IReactCheckUpdate API through a SingletonHolder-backed getInstance. The holder's
 * create builds an UpdateApiProvider. Its constructor picks a debug or release base URL from
 * DebugSettings.isDebug() and builds Retrofit with a raw call factory, the RxJava adapter and the
 * Gson converter. It keeps the resulting proxy for getApi.
 */
package com.sankuai.erp.base.rn.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.factory.call.RawCallFactories;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public final class UpdateApiProvider {
    public static ChangeQuickRedirect patchRedirect;
    private static final SingletonHolder<UpdateApiProvider> singletonHolder;
    private IReactCheckUpdate api;

    static {
        // On the redirected branch singletonHolder is set to null explicitly, because Java
        // requires a static final field to be assigned on every path of the initializer.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "89d91014a212371f85cebbafe8eedf2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "89d91014a212371f85cebbafe8eedf2f", new Class[0], Void.TYPE);
            singletonHolder = null;
        } else {
            singletonHolder = new SingletonHolder<UpdateApiProvider>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public UpdateApiProvider create() {
                    // create only delegates to createInstance, which runs its own redirect check
                    // before constructing a provider.
                    return createInstance();
                }

                public UpdateApiProvider createInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9324cf4c561efbf1eed569921c83d22e", 4611686018427387904L, new Class[0], UpdateApiProvider.class)) {
                        return (UpdateApiProvider) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9324cf4c561efbf1eed569921c83d22e", new Class[0], UpdateApiProvider.class);
                    }
                    return new UpdateApiProvider();
                }
            };
        }
    }

    public UpdateApiProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bcdd57fc201941c7c3cf6767cf5ed3ba", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bcdd57fc201941c7c3cf6767cf5ed3ba", new Class[0], Void.TYPE);
            return;
        }
        // The base URL is chosen once, when the provider is built; changing the debug setting
        // later does not change an existing instance's api.
        String baseUrl = DebugSettings.isDebug() ? "https://api.wpt.test.example/" : "https://api.example/";
        // The raw call factory carries the HTTP calls, the RxJava adapter lets checkUpdate return
        // an Observable, and Gson serializes the request bean and parses the response.
        this.api = new Retrofit.Builder().baseUrl(baseUrl).callFactory(RawCallFactories.getFactory(false)).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(IReactCheckUpdate.class);
    }

    public static UpdateApiProvider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "65cbf27d0483e93d26c17be28f2db711", 4611686018427387904L, new Class[0], UpdateApiProvider.class)) {
            return (UpdateApiProvider) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "65cbf27d0483e93d26c17be28f2db711", new Class[0], UpdateApiProvider.class);
        }
        // Construction goes through the holder's create above rather than calling the constructor
        // here.
        return singletonHolder.get();
    }

    public IReactCheckUpdate getApi() {
        return this.api;
    }
}
