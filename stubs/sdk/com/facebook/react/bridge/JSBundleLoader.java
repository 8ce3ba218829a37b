// Stand-in for the React Native runtime (com.facebook.react 0.54): the loader of a JavaScript bundle file.
package com.facebook.react.bridge;

/**
 * Names the bundle file a context would run.
 */
public class JSBundleLoader {
    private final String fileName;

    private JSBundleLoader(String fileName) {
        this.fileName = fileName;
    }

    public static JSBundleLoader createFileLoader(String fileName) {
        return new JSBundleLoader(fileName);
    }

    @Override
    public String toString() {
        return fileName;
    }
}
