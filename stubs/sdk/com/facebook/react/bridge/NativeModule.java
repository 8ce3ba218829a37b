// Stand-in for the React Native runtime (com.facebook.react 0.54): a module JavaScript can call.
package com.facebook.react.bridge;

/**
 * A native module, known to JavaScript by its name.
 */
public interface NativeModule {
    String getName();

    boolean canOverrideExistingModule();
}
