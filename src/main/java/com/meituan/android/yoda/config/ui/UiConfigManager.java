/*
 * Holds the process-wide UI config in static fields. install replaces any active ThemedUiConfig
 * with one built from the given base config, reset releases it, and getConfig returns it or a
 * shared DefaultUiConfig.
 */
package com.meituan.android.yoda.config.ui;

import android.content.Context;

public final class UiConfigManager {
    /** 初始化使用的UI配置 */
    private static ThemedUiConfig activeConfig;
    /** 默认UI配置 */
    private static UiConfig defaultConfig = new UiConfig.DefaultUiConfig();

    public static UiConfig getConfig() {
        return activeConfig != null ? activeConfig : defaultConfig;
    }

    public static void install(Context context, UiConfigBase config) {
        // Releasing first clears the previous config's drawable specs before the new config
        // replaces it.
        reset();
        activeConfig = new ThemedUiConfig(context, config);
    }

    public static void reset() {
        if (activeConfig != null) {
            activeConfig.release();
            activeConfig = null;
        }
    }
}
