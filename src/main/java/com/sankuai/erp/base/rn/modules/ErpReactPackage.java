/*
 * Registers this app's native modules and its one view manager with React Native. getNativeModules
 * pairs each module class with a Provider factory holding the context, so a module is built only
 * when that factory's get() runs. Each factory then calls one of the static create methods below,
 * which construct the module. The host passed to the constructor decides whether the exceptions
 * manager is registered. Every method and the constructor first offer the call to the patch hook
 * in the static quickRedirect field, and when it accepts, its result is used and the body is
 * skipped.
 */
package com.sankuai.erp.base.rn.modules;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.views.QRCameraViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * package
 */
public class ErpReactPackage extends LazyReactPackage {
    /**
     * Host read by getNativeModules on every call. It must be non-null by then, because
     * getUseDeveloperSupport is called on it without a check.
     */
    private ReactNativeHost reactHost;
    /**
     * Patch hook checked at the start of every method here. Because it is static, one hook covers
     * all instances and the static create methods.
     */
    public static ChangeQuickRedirect quickRedirect;

    public ErpReactPackage(ReactNativeHost reactHost) {
        if (PatchProxy.isSupport(new Object[]{reactHost}, this, quickRedirect, false, "9470348d83b40ff9165753fe8c9c05a3", 6917529027641081856L, new Class[]{ReactNativeHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reactHost}, this, quickRedirect, false, "9470348d83b40ff9165753fe8c9c05a3", new Class[]{ReactNativeHost.class}, Void.TYPE);
            // When the hook handles construction, the body is skipped and reactHost is not
            // assigned by this constructor.
            return;
        }
        this.reactHost = reactHost;
    }

    /**
     * @return 返回React Manager List
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, quickRedirect, false, "f53f9c4bb979b95afff979f15f205688", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, quickRedirect, false, "f53f9c4bb979b95afff979f15f205688", new Class[]{ReactApplicationContext.class}, List.class);
        }
        // A new list is built on every call, and it holds only the QR camera view manager.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new QRCameraViewManager());
        return viewManagers;
    }

    /**
     * @return module注册信息
     */
    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c792d27307f9bbb6ac062ab167127d46", 4611686018427387904L, new Class[0], ReactModuleInfoProvider.class)) {
            return (ReactModuleInfoProvider) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c792d27307f9bbb6ac062ab167127d46", new Class[0], ReactModuleInfoProvider.class);
        }
        // Module metadata comes from the LazyReactPackage reflection helper instead of a
        // hand-written provider.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }

    /**
     * 获取支持的Module列表
     */
    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, quickRedirect, false, "472992958072bf96c6fa7a8f67038e23", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, quickRedirect, false, "472992958072bf96c6fa7a8f67038e23", new Class[]{ReactApplicationContext.class}, List.class);
        }
        // Nothing is constructed here; only specs and factories are created. The order of the adds
        // is the order of the returned list, and every factory shares the same reactContext.
        List<ModuleSpec> list = new ArrayList<>();
        list.add(ModuleSpec.nativeModuleSpec(UserServiceModule.class, new UserServiceModuleFactory(reactContext)));
        list.add(ModuleSpec.nativeModuleSpec(AppServiceModule.class, new AppServiceModuleFactory(reactContext)));
        list.add(ModuleSpec.nativeModuleSpec(PerformanceServiceModule.class, new PerformanceServiceModuleFactory(reactContext)));
        list.add(ModuleSpec.nativeModuleSpec(StatisticsServiceModule.class, new StatisticsServiceModuleFactory(reactContext)));
        list.add(ModuleSpec.nativeModuleSpec(MessageServiceModule.class, new MessageServiceModuleFactory(reactContext)));
        list.add(ModuleSpec.nativeModuleSpec(ErpStatusBarModule.class, new ErpStatusBarModuleFactory(reactContext)));
        // The exceptions manager is added only when the host has developer support off. With
        // developer support on the list has six specs, and with it off it has seven.
        if (!reactHost.getUseDeveloperSupport()) {
            list.add(ModuleSpec.nativeModuleSpec(ErpExceptionsManagerModule.class, new ErpExceptionsManagerModuleFactory(reactContext)));
        }
        return list;
    }

    /**
     * Reached through UserServiceModuleFactory.get(). Like the other create methods it is static,
     * so the hook check passes null as its target. It returns a new module bound to the given
     * context.
     */
    public static final NativeModule createUserServiceModule(ReactApplicationContext reactApplicationContext) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, null, quickRedirect, true, "1b327e5e90e95df66eb3ff99f5c66e89", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, NativeModule.class)) {
            return (NativeModule) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, null, quickRedirect, true, "1b327e5e90e95df66eb3ff99f5c66e89", new Class[]{ReactApplicationContext.class}, NativeModule.class);
        }
        return new UserServiceModule(reactApplicationContext);
    }


    /**
     * Reached through AppServiceModuleFactory.get(). It returns a new AppServiceModule on each
     * call unless the hook answers first.
     */
    public static final NativeModule createAppServiceModule(ReactApplicationContext reactApplicationContext) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, null, quickRedirect, true, "f7420985357ba662bc09f317bec7b4c6", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, NativeModule.class)) {
            return (NativeModule) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, null, quickRedirect, true, "f7420985357ba662bc09f317bec7b4c6", new Class[]{ReactApplicationContext.class}, NativeModule.class);
        }
        return new AppServiceModule(reactApplicationContext);
    }


    /**
     * Reached through PerformanceServiceModuleFactory.get(), and it builds a new performance
     * module on each call.
     */
    public static final NativeModule createPerformanceServiceModule(ReactApplicationContext reactApplicationContext) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, null, quickRedirect, true, "62cfd2cce4eb8043dcbacb436da27786", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, NativeModule.class)) {
            return (NativeModule) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, null, quickRedirect, true, "62cfd2cce4eb8043dcbacb436da27786", new Class[]{ReactApplicationContext.class}, NativeModule.class);
        }
        return new PerformanceServiceModule(reactApplicationContext);
    }


    /**
     * Reached through StatisticsServiceModuleFactory.get(). Each new instance reads its statistics
     * channel in its own constructor.
     */
    public static final NativeModule createStatisticsServiceModule(ReactApplicationContext reactApplicationContext) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, null, quickRedirect, true, "56b7bca663e461736b8b2a687a3d8c66", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, NativeModule.class)) {
            return (NativeModule) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, null, quickRedirect, true, "56b7bca663e461736b8b2a687a3d8c66", new Class[]{ReactApplicationContext.class}, NativeModule.class);
        }
        return new StatisticsServiceModule(reactApplicationContext);
    }


    /**
     * Reached through MessageServiceModuleFactory.get(), and it builds a new message module on
     * each call.
     */
    public static final NativeModule createMessageServiceModule(ReactApplicationContext reactApplicationContext) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, null, quickRedirect, true, "ba598701b331e47d019e5ad5ff60bf83", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, NativeModule.class)) {
            return (NativeModule) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, null, quickRedirect, true, "ba598701b331e47d019e5ad5ff60bf83", new Class[]{ReactApplicationContext.class}, NativeModule.class);
        }
        return new MessageServiceModule(reactApplicationContext);
    }


    /**
     * Reached through ErpStatusBarModuleFactory.get(), and it builds a new status bar module on
     * each call.
     */
    public static final NativeModule createErpStatusBarModule(ReactApplicationContext reactApplicationContext) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, null, quickRedirect, true, "c855992cfb366eaa7665882ebd2366bd", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, NativeModule.class)) {
            return (NativeModule) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, null, quickRedirect, true, "c855992cfb366eaa7665882ebd2366bd", new Class[]{ReactApplicationContext.class}, NativeModule.class);
        }
        return new ErpStatusBarModule(reactApplicationContext);
    }


    /**
     * Its factory is registered only when developer support is off, so through getNativeModules
     * this runs only in that case.
     */
    public static final NativeModule createErpExceptionsManagerModule(ReactApplicationContext reactApplicationContext) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, null, quickRedirect, true, "dc02bf23e5b52a0933670f2fbc8842dd", 4611686018427387904L, new Class[]{ReactApplicationContext.class}, NativeModule.class)) {
            return (NativeModule) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, null, quickRedirect, true, "dc02bf23e5b52a0933670f2fbc8842dd", new Class[]{ReactApplicationContext.class}, NativeModule.class);
        }
        return new ErpExceptionsManagerModule(reactApplicationContext);
    }

}
