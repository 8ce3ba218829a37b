// Stand-in for the React Native runtime (com.facebook.react 0.54): a package whose modules are built on first use.
package com.facebook.react;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.List;

/**
 * Lists module specs; the runtime would build each module when JavaScript first asks for it.
 */
public abstract class LazyReactPackage implements ReactPackage {
    public static ReactModuleInfoProvider getReactModuleInfoProviderViaReflection(LazyReactPackage reactPackage) {
        // React Native loads the generated provider by reflection.
        return new ReactModuleInfoProvider() {
        };
    }

    protected abstract List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext);

    public abstract ReactModuleInfoProvider getReactModuleInfoProvider();
}
