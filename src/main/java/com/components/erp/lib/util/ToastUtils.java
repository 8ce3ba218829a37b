/*
 * Shows toasts through the passport SDK's toast helper from any thread. Each show method posts to
 * the UI thread and ignores null or empty text. The resource variants format a string resource and
 * delegate to the matching message method. It also reads the system status bar height.
 */
package com.components.erp.lib.util;

import android.text.TextUtils;

import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * Toast工具类
 */
public final class ToastUtils {

    /**
     * 显示toast
     */
    public static void showResource(int messageRes, Object... formatArgs) {
        // Resolves and formats the resource through AppUtils.getString before the empty check in
        // showMessage.
        showMessage(AppUtils.getString(messageRes, formatArgs));
    }

    public static void showMessage(final CharSequence message) {
        // Returns on null or empty text, so no toast and no UI-thread post happen.
        if (TextUtils.isEmpty(message))
            return;
        // Posted to the UI thread so callers such as network callbacks can call this from
        // background threads.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is converted to a String for the toast.
                com.meituan.epassport.utils.ToastUtils.show(AppUtils.getContext(), message.toString());
            }
        });

    }

    public static void showResourceString(int messageRes, Object... formatArgs) {
        // Formats the resource through the application context's getString instead of
        // AppUtils.getString.
        showMessageString(AppUtils.getContext().getString(messageRes, formatArgs));
    }

    public static void showMessageString(final CharSequence message) {
        if (TextUtils.isEmpty(message))
            return;
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.meituan.epassport.utils.ToastUtils.show(AppUtils.getContext(), message.toString());
            }
        });

    }

    /**
     * Returns 0 when the platform has no "status_bar_height" dimen, because getIdentifier then
     * yields 0.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = AppUtils.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A positive id is converted to pixels for the current display density.
        if (resourceId > 0) {
            result = AppUtils.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
