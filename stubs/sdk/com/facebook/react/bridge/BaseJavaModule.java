// Stand-in for the React Native runtime (com.facebook.react 0.54): the base of Java modules.
package com.facebook.react.bridge;

import java.util.Map;

/**
 * A Java module with no constants that does not replace a module of the same name.
 */
public abstract class BaseJavaModule implements NativeModule {
    public Map<String, Object> getConstants() {
        return null;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return false;
    }
}
