/*
 * Static UI helpers for an Android app: they show toasts, read the status-bar height and screen
 * size, convert dp to pixels, look up color resources, render a View into a Bitmap and judge
 * whether a color is light. Every static method opens with a PatchProxy check against the shared
 * patchRedirect field, and when that check passes it returns the dispatched result instead of
 * running its own body. The formatted toast methods resolve a string resource and hand the text to
 * the plain toast methods, which post the Toast through AppUtils. Screen size is measured once and
 * kept in a static cache that all callers share.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * UI相关的工具类
 */

public final class UiUtils {
    /**
     * Read by the PatchProxy.isSupport and accessDispatch calls at the top of each method; it is
     * the only class state those guards use.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 屏幕宽度
     */
    public static int screenWidth;
    /**
     * 屏幕高度
     */
    public static int screenHeight;
    /**
     * 通知大图标
     */
    public static int DEFAULT_VALUE_LARGE_ICON;
    /**
     * 通知小图标
     */
    public static int DEFAULT_VALUE_SMALL_ICON;

    /**
     * 缓存的屏幕尺寸数据
     */
    private static ScreenSize cachedScreenSize;

    /**
     * 显示短吐司提示(带格式化)
     *
     * @param resourceId 资源ID，即R.string.XXX中的XXX
     * @param formatArgs 格式化的参数
     */
    public static void showFormattedShortToast(int resourceId, Object... formatArgs) {
        // When isSupport accepts the call, accessDispatch runs in its place and the return skips
        // the body. Every method below opens with this guard, each with its own key and with
        // parameter and return classes that match its signature.
        if (PatchProxy.isSupport(new Object[]{resourceId, formatArgs}, null, patchRedirect, true, "c2c941f03baeabfeddcc2307ace874a9", 4611686018427387904L, new Class[]{int.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resourceId, formatArgs}, null, patchRedirect, true, "c2c941f03baeabfeddcc2307ace874a9", new Class[]{int.class, Object[].class}, void.class);
            return;
        }
        // AppUtils.getString applies formatArgs to the resource; showShortToast then drops the
        // result if it is empty.
        showShortToast(AppUtils.getString(resourceId, formatArgs));
    }

    /**
     * 显示短吐司提示
     */
    public static void showShortToast(final CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, patchRedirect, true, "00736549e750d12dcc1805eec05b1720", 4611686018427387904L, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, null, patchRedirect, true, "00736549e750d12dcc1805eec05b1720", new Class[]{CharSequence.class}, void.class);
            return;
        }
        // Null or zero-length text posts nothing, so callers need not check the text before
        // calling.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The Toast is built inside the Runnable given to AppUtils.runOnUiThread, so text must be
        // final to be captured. The application context is used, so no Activity is required.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppUtils.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示长吐司提示(带格式化)
     *
     * @param resourceId 资源ID，即R.string.XXX中的XXX
     * @param formatArgs 格式化的参数
     */
    public static void showFormattedLongToast(int resourceId, Object... formatArgs) {
        if (PatchProxy.isSupport(new Object[]{resourceId, formatArgs}, null, patchRedirect, true, "c7d86f8fe95f29693a773d18cb6ed390", 4611686018427387904L, new Class[]{int.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resourceId, formatArgs}, null, patchRedirect, true, "c7d86f8fe95f29693a773d18cb6ed390", new Class[]{int.class, Object[].class}, void.class);
            return;
        }
        // This resolves the string through the application Context's getString, which applies
        // formatArgs in the String.format style. It then reuses the long-toast path and its
        // empty-text check.
        showLongToast(AppUtils.getApplication().getString(resourceId, formatArgs));
    }

    /**
     * 显示长吐司提示
     */
    public static void showLongToast(final CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, patchRedirect, true, "552c5cfbfec1e38418d3fea3ef05493b", 4611686018427387904L, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, null, patchRedirect, true, "552c5cfbfec1e38418d3fea3ef05493b", new Class[]{CharSequence.class}, void.class);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The posting is the same as in showShortToast; only the duration is LENGTH_LONG.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppUtils.getApplication(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏(电池栏)高度，取不到时为0
     */
    public static int getStatusBarHeight() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8f919a1114415f061e978ae92abd20db", 4611686018427387904L, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8f919a1114415f061e978ae92abd20db", new Class[0], int.class);
        }
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform "status_bar_height" dimen is not found, which
        // leaves the result at 0. A found id is converted to whole pixels by
        // getDimensionPixelSize.
        int resId = AppUtils.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = AppUtils.getResources().getDimensionPixelSize(resId);
        }
        return statusBarHeight;
    }

    /**
     * 获取屏幕尺寸，结果会被缓存
     *
     * @return 返回的结果中，width代表屏幕宽度，height代表屏幕高度
     */
    public static ScreenSize getScreenSize() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "121be6cbcd7ec7f3b53d4e1242400774", 4611686018427387904L, new Class[0], ScreenSize.class)) {
            return (ScreenSize) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "121be6cbcd7ec7f3b53d4e1242400774", new Class[0], ScreenSize.class);
        }

        // Once the cache is set, every later call returns the same object, so a rotation or
        // display change after the first call is not reflected.
        if (cachedScreenSize != null) {
            return cachedScreenSize;
        }

        cachedScreenSize = new ScreenSize();

        // From API 17 on, getRealSize reports the full display without subtracting window decor.
        // Older versions fall back to DisplayMetrics, whose size can be smaller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {  // API Level 17
            Point size = new Point();
            WindowManager wm = (WindowManager) AppUtils.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealSize(size);
            cachedScreenSize.width = size.x;
            cachedScreenSize.height = size.y;
        } else {
            DisplayMetrics dm = AppUtils.getResources().getDisplayMetrics();
            cachedScreenSize.width = dm.widthPixels;
            cachedScreenSize.height = dm.heightPixels;
        }
        return cachedScreenSize;
    }

    /**
     * dp转换为px，四舍五入
     */
    public static int dpToPx(float dp) {
        if (PatchProxy.isSupport(new Object[]{dp}, null, patchRedirect, true, "1ac41051293d01bdaa2a03a380b94a2d", 4611686018427387904L, new Class[]{float.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{dp}, null, patchRedirect, true, "1ac41051293d01bdaa2a03a380b94a2d", new Class[]{float.class}, int.class);
        }
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.0, 10.3 dp gives
        // 20.6 + 0.5 = 21.1, which truncates to 21. Truncation goes toward zero, so -1 dp gives
        // -1.5, which becomes -1. The density comes from the system resources, not from the app's
        // own Resources.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    }

    /**
     * 获取应用内部颜色
     *
     * @param colorId 颜色Id
     * @return 颜色Id对应的色值
     */
    public static int getResourceColor(int colorId) {
        if (PatchProxy.isSupport(new Object[]{colorId}, null, patchRedirect, true, "3ecb2f45bd4db66da87a29b00fd6d11e", 4611686018427387904L, new Class[]{int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{colorId}, null, patchRedirect, true, "3ecb2f45bd4db66da87a29b00fd6d11e", new Class[]{int.class}, int.class);
        }
        // This uses the single-argument Resources.getColor, so the color is read without a theme.
        // An unknown id throws Resources.NotFoundException.
        return AppUtils.getApplication().getResources().getColor(colorId);
    }

    /**
     * 把view转换成为bitmap
     *
     * @param v      要转换的View
     * @param config bitmap的图像质量,例如:Bitmap.Config.ARGB_8888
     * @return view对应的bitmap
     */
    public static Bitmap viewToBitmap(View v, Bitmap.Config config) {
        if (PatchProxy.isSupport(new Object[]{v, config}, null, patchRedirect, true, "f84f1189696972a280f9a1a5dd3e1565", 4611686018427387904L, new Class[]{View.class, Bitmap.Config.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{v, config}, null, patchRedirect, true, "f84f1189696972a280f9a1a5dd3e1565", new Class[]{View.class, Bitmap.Config.class}, Bitmap.class);
        }

        // A null view returns null, as the failure paths below do, so callers must null-check the
        // Bitmap.
        if (null == v) {
            return null;
        }
        //宽高未确定时先测量并布局，防止bitmap为空
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            // Measuring both axes with UNSPECIFIED lets the view take its preferred size. Laying
            // it out at the origin then makes getWidth and getHeight return those measured values
            // for the sizing below.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        try {
            // 创建一个view宽度高度 的图像，设置保真度
            int width = v.getWidth();

            // For list and scroll containers, the height is the sum of their attached children's
            // heights rather than the container's own height. For example, children of 100, 120
            // and 80 px give a 300 px bitmap. A ScrollView's single child thus contributes its
            // full scrollable height.
            int height = 0;
            if (v instanceof AbsListView) {
                AbsListView absView = (AbsListView) v;
                for (int i = 0; i < absView.getChildCount(); i++) {
                    height += absView.getChildAt(i).getHeight();
                }
            } else if (v instanceof ScrollView) {
                ScrollView srollView = (ScrollView) v;
                for (int i = 0; i < srollView.getChildCount(); i++) {
                    height += srollView.getChildAt(i).getHeight();
                }
            } else {
                height = v.getHeight();
            }

            // A width or height of zero makes createBitmap throw IllegalArgumentException, which
            // the Exception handler turns into a null return. An OutOfMemoryError on very tall
            // content is likewise logged and returns null.
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            // The canvas is shifted by the negative scroll offsets before drawing. With scrollY at
            // 50, for example, everything drawn lands 50 px higher in the bitmap.
            canvas.translate(-v.getScrollX(), -v.getScrollY());
            //这里才把view的内容画布到之前创建的bitmap中
            v.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError oom) {
            PrintLogger.error(oom);
            return null;
        } catch (Exception e) {
            PrintLogger.error(e);
            return null;
        }
    }

    /**
     * @param color 颜色值
     * @return true表示明亮，反之表示暗
     */
    public static boolean isLightColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, null, patchRedirect, true, "0be1e9c3e81b183903444991528d2986", 4611686018427387904L, new Class[]{int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{color}, null, patchRedirect, true, "0be1e9c3e81b183903444991528d2986", new Class[]{int.class}, boolean.class);
        }
        // The weights add up to 1.0, so brightness ranges from 0 to 255; the alpha channel is
        // ignored. Pure white scores 255, while pure red scores 0.299 × 255 ≈ 76.2.
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // The cut-off is inclusive. A gray of 192 counts as light, mid-gray 128 counts as dark,
        // and pure yellow, at about 225.8, counts as light.
        return brightness >= 192;
    }

    /**
     * 屏幕尺寸数据类
     */
    public static class ScreenSize {
        /**
         * 屏幕宽度
         */
        public int width;

        /**
         * 屏幕高度
         */
        public int height;
    }
}
