/*
 * Caches the screen's pixel size, density and dpi in static fields read from a Context's
 * DisplayMetrics. loadDisplayMetrics fills them once and ignores later calls while the initialized
 * flag is set. refresh can clear that flag first to force a new read. Until a load succeeds, every
 * field keeps its default of zero.
 */
package com.sankuai.erp.base.service.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 屏幕相关的配置信息
 */
public final class DisplayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 屏幕宽度，单位为像素
     */
    public static int screenWidth;
    /**
     * 屏幕高度，单位为像素
     */
    public static int screenHeight;
    /**
     * 逻辑密度
     */
    public static float density;
    /**
     * 当前屏幕dpi
     */
    public static int densityDpi;
    
    /**
     * This flag is set only after a successful read. It stays false when getResources returns
     * null, so the next loadDisplayMetrics call tries again.
     */
    private static boolean initialized;
    
    public static void refresh(Context context, boolean forceRefresh) {
        // When a Robust patch is installed for this method, PatchProxy runs the patch instead and
        // the body below is skipped. The same guard recurs in the methods below.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "d592174da58dc0dce5f36481e1110a7d", 4611686018427387904L,
                new Class[]{Context.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "d592174da58dc0dce5f36481e1110a7d",
                    new Class[]{Context.class, boolean.class}, void.class);
            return;
        }
        // Clearing the flag is what makes the following load re-read. With forceRefresh false, a
        // call made after values were already loaded leaves all four fields unchanged.
        if (forceRefresh) {
            initialized = false;
        }
        loadDisplayMetrics(context);
    }
    
    public static void loadDisplayMetrics(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
                "88798a14bf47cf7fb91a159d44ef7601", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true,
                    "88798a14bf47cf7fb91a159d44ef7601", new Class[]{Context.class}, void.class);
            return;
        }
        if (!initialized && context.getResources() != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            density = displayMetrics.density;
            densityDpi = displayMetrics.densityDpi;
            initialized = true;
        }
    }
}
