/*
 * Configures the React Native host that the engine uses. Developer support is on only when
 * DebugSettings reports a debug build and the RN debug preference is set. The packages are
 * MainReactPackage plus ErpReactPackage. createReactInstanceManager builds the manager through its
 * own builder chain so it can plug in the bundle loader from ReactBundleManager and, outside
 * developer mode, a ReactExceptionHandler. The manager starts in BEFORE_CREATE, so a hosting
 * ReactContainer has to drive resume, pause and destroy.
 */
package com.sankuai.erp.base.rn.core;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.modules.ErpReactPackage;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.utils.PreferenceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * DESC: RN宿主封装
 *
 */
public class AppReactNativeHost extends ReactNativeHost {
    /**
     * Patch hook read by the PatchProxy.isSupport checks below. When a patch supports a method,
     * the result of accessDispatch replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both conditions must hold: DebugSettings.isDebug(), and the common preference
     * SP_KEY_RN_DEBUG, which defaults to false. The method is static so it can be asked without a
     * host instance.
     */
    public static boolean isDebugEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "da272c8ebcba002e8b34fd2951a2b091",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "da272c8ebcba002e8b34fd2951a2b091", new Class[0], boolean.class);
        }
        return DebugSettings.isDebug() && PreferenceUtils.getCommonPreferences().getBoolean("SP_KEY_RN_DEBUG", false);
    }

    public AppReactNativeHost(Application application) {
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false,
                "0a46788e876598ae15f5eb7f4e95a574", 6917529027641081856L, new Class[]{Application.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false,
                    "0a46788e876598ae15f5eb7f4e95a574", new Class[]{Application.class}, void.class);
            return;
        }
    }

    @Override
    public boolean getUseDeveloperSupport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bbddfa0138a1b97dd10fe5ab9bcfb4f",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8bbddfa0138a1b97dd10fe5ab9bcfb4f", new Class[0], boolean.class);
        }
        // When DebugSettings.isDebug() is false, developer support stays off whatever the
        // preference holds.
        return isDebugEnabled();
    }

    @Override
    public List<ReactPackage> getPackages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd966f21438d5d119c405e0be934cd0a",
                4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fd966f21438d5d119c405e0be934cd0a", new Class[0], List.class);
        }
        // Builds a new fixed-size list on each call. ErpReactPackage receives this host instance.
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new ErpReactPackage(this)
        );
    }

    @Override
    public String getJSMainModuleName() {
        // Passed to the builder as the JS main module path, which React Native uses when developer
        // support loads JS from the packager.
        return "index";

    }

    @Override
    public ReactInstanceManager createReactInstanceManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "295f2522260afa735859a60987915ab6",
                4611686018427387904L, new Class[0], ReactInstanceManager.class)) {
            return (ReactInstanceManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "295f2522260afa735859a60987915ab6", new Class[0], ReactInstanceManager.class);
        }
        // Read once and reused at the end to decide whether to install ReactExceptionHandler.
        boolean useDeveloperSupport = getUseDeveloperSupport();
        // Because the manager starts in BEFORE_CREATE, it does not count as resumed until
        // onHostResume arrives, which ReactContainer.resumeHost sends.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        // Adds every package from getPackages, so a package added there is registered here as
        // well.
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        // JS is loaded through the loader from the ReactBundleManager singleton, set on the
        // builder before build().
        builder.setJSBundleLoader(ReactBundleManager.getInstance().getBundleLoader());

        // With developer support on, React Native's own error display stays in place. Otherwise
        // native module call exceptions go to ReactExceptionHandler, which may release the engine.
        if (!useDeveloperSupport) {
            builder.setNativeModuleCallExceptionHandler(new ReactExceptionHandler());
        }

        return builder.build();


    }

}
