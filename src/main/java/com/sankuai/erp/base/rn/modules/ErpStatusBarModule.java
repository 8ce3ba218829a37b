/*
 * Overrides React Native's StatusBarManager module: color, hidden and translucent calls pass
 * straight to the stock StatusBarModule, while style changes are handled here through
 * StatusBarUtils, which set dark or light icons and a matching background color on the current
 * activity.
 */
package com.sankuai.erp.base.rn.modules;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.sankuai.erp.base.service.utils.StatusBarUtils;

@ReactModule(name = "StatusBarManager")
public class ErpStatusBarModule extends StatusBarModule {

    public ErpStatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @ReactMethod
    public void setColor(int color, boolean animated) {
        super.setColor(color, animated);
    }

    @Override
    @ReactMethod
    public void setHidden(boolean hidden) {
        super.setHidden(hidden);
    }

    @Override
    @ReactMethod
    public void setTranslucent(boolean translucent) {
        super.setTranslucent(translucent);
    }

    @Override
    @ReactMethod
    public void setStyle(final String statusBarStyle) {
        // An empty or null style is ignored, so the bar keeps its current look.
        if (TextUtils.isEmpty(statusBarStyle)) {
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        // The activity is captured before the hop, and the change runs on the UI thread because
        // Android window changes must happen there.
        UiThreadUtil.runOnUiThread(() -> applyStatusBarStyle(statusBarStyle, activity));
    }

    static final void applyStatusBarStyle(final String statusBarStyle, final Activity activity) {
        // Only the exact string dark-content selects dark mode; every other non-empty style,
        // including unknown ones, is treated as light.
        boolean isDark = TextUtils.equals(statusBarStyle, "dark-content");
        StatusBarUtils.setStatusBarDarkMode(activity, isDark);
        // Dark content gets a white background and light content a black one.
        int defaultColor = isDark ? Color.WHITE : Color.BLACK;
        StatusBarUtils.setStatusBarColor(activity, defaultColor);
    }


    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }
}
