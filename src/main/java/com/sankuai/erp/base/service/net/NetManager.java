/*
 * Holds process-wide networking state: an interceptor list and a HeaderProvider, both created in
 * the static initializer and exposed through static accessors. init starts the NetworkEnvironment
 * library with BaseConfig values and the union-id callback. It then registers a lifecycle listener
 * that keeps the library's background flag matching the app's foreground state. Whether the
 * NvNetwork path is enabled is a boolean kept in common preferences, which CallFactoryProvider
 * reads.
 */
package com.sankuai.erp.base.service.net;

import com.dianping.nvnetwork.NetworkEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.lifecycle.ForegroundListener;
import com.sankuai.erp.base.service.lifecycle.LifecycleManager;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;

public final class NetManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * addInterceptor appends here in call order, and getInterceptors hands out this same object,
     * so the order of the addInterceptor calls is the order of the list.
     */
    private static ArrayList<Interceptor> interceptors;
    /**
     * setHeaderProvider ignores null, so once the default EmptyHeaderProvider is set, this field
     * can be replaced but never cleared.
     */
    private static HeaderProvider headerProvider;

    /**
     * Implementations differ on a missing poiId: DefaultHeaderProvider's getPoiHeaders returns
     * null, while EmptyHeaderProvider returns an empty map.
     */
    public interface HeaderProvider {
        HashMap<String, String> getHeaders(String url);

        HashMap<String, String> getPoiHeaders(String url);
    }

    static {
        // If a patch takes over this initializer, the else branch never runs and both fields stay
        // null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b4ab8f009e62011aec61e1ba25326044", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b4ab8f009e62011aec61e1ba25326044", new Class[0], Void.TYPE);
        } else {
            interceptors = new ArrayList<>();
            headerProvider = new EmptyHeaderProvider();
        }
    }

    public static HeaderProvider getHeaderProvider() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "88b72ec3735a73968e3d86fbfb4f48b9", 4611686018427387904L, new Class[0], HeaderProvider.class)) {
            return (HeaderProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "88b72ec3735a73968e3d86fbfb4f48b9", new Class[0], HeaderProvider.class);
        }
        return headerProvider;
    }

    public static void setHeaderProvider(HeaderProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "e3703d51a49aecaeb53325ae38dc3fdd", 4611686018427387904L, new Class[]{HeaderProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "e3703d51a49aecaeb53325ae38dc3fdd", new Class[]{HeaderProvider.class}, Void.TYPE);
        } else if (provider != null) {
            headerProvider = provider;
        }
    }

    public static ArrayList<Interceptor> getInterceptors() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fde7b61d902c4b649c7e3baac722bba9", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fde7b61d902c4b649c7e3baac722bba9", new Class[0], ArrayList.class);
        }
        return interceptors;
    }

    /**
     * Each call registers another lifecycle listener, so calling this more than once adds
     * duplicate listeners. setDebug(true) is applied on every build, and the background flag
     * starts false here before the listener updates it on later transitions.
     */
    public static void init() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a36c38369288bcba98e8aed6b1acfebc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a36c38369288bcba98e8aed6b1acfebc", new Class[0], Void.TYPE);
            return;
        }
        NetworkEnvironment.setDebug(true);
        // SingletonStringProvider.instance supplies the union id, which it reads from UuidManager.
        NetworkEnvironment.init(AppUtils.getApplication(), BaseConfig.cacheSize, BaseConfig.mode, BaseConfig.environment, true, BaseConfig.sdkVersion, SingletonStringProvider.instance);
        NetworkEnvironment.setBackground(false);
        LifecycleManager.getInstance().addForegroundListener(new ForegroundListener() { // from class: com.sankuai.erp.base.service.net.NetManager.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.erp.base.service.lifecycle.ForegroundListener
            public void onForeground() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d352f589f5bb82cc305a72d4ee0896ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d352f589f5bb82cc305a72d4ee0896ac", new Class[0], Void.TYPE);
                } else if (NetworkEnvironment.isInitialized()) {
                    NetworkEnvironment.setBackground(false);
                }
            }

            @Override // com.sankuai.erp.base.service.lifecycle.ForegroundListener
            public void onBackground() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c00c8975e6265396ec6c2f30f71f1e6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c00c8975e6265396ec6c2f30f71f1e6a", new Class[0], Void.TYPE);
                } else if (NetworkEnvironment.isInitialized()) {
                    NetworkEnvironment.setBackground(true);
                }
            }
        });
    }

    public static void addInterceptor(Interceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{interceptor}, null, changeQuickRedirect, true, "c722dd45a2e4248fe2d4d5505489463f", 4611686018427387904L, new Class[]{Interceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{interceptor}, null, changeQuickRedirect, true, "c722dd45a2e4248fe2d4d5505489463f", new Class[]{Interceptor.class}, Void.TYPE);
        } else {
            // There is no null or duplicate check, so adding the same interceptor twice puts it in
            // the list twice.
            interceptors.add(interceptor);
        }
    }

    public static boolean isNvNetworkEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "04e081de01abd0e4416df454764a1bb7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "04e081de01abd0e4416df454764a1bb7", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns false when the key has never been written.
        return PreferenceUtils.getCommonPreferences().getBoolean("SP_KEY_USE_NVNETWORK", false);
    }

    public static void setNvNetworkEnabled(boolean enabled) {
        // PatchProxy takes its arguments as objects, so the boolean is boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "848c3d916604c1a15088a59694a35bf5", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "848c3d916604c1a15088a59694a35bf5", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // apply() saves to disk asynchronously but updates the in-memory preferences at once, so a
        // following isNvNetworkEnabled call already sees the new value.
        PreferenceUtils.getCommonPreferences().edit().putBoolean("SP_KEY_USE_NVNETWORK", enabled).apply();
    }
}
