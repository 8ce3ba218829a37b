// Stand-in for the React Native runtime (com.facebook.react 0.54): a module's class and the provider that builds it.
package com.facebook.react.bridge;

import javax.inject.Provider;

/**
 * A module class with its provider.
 */
public final class ModuleSpec {
    private ModuleSpec() {
    }

    /**
     * Drops type and provider, which React Native keeps.
     */
    public static ModuleSpec nativeModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider) {
        return new ModuleSpec();
    }
}
