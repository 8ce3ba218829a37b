/*
 * Lets JavaScript record page views, module exposures and module clicks through the Statistics
 * library. The channel name is read once, when the module is built, and every call reuses it. Each
 * recording method converts the optional JS map to a HashMap and derives a page key from the
 * current Activity. If that key is empty, the event is dropped; otherwise it is written to the
 * channel. Failures are logged and reported with a tag for each method, and they never reach
 * JavaScript.
 */
package com.sankuai.erp.base.rn.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.base.service.utils.PrintLogger;

import java.util.HashMap;

/**
 * 统计上报
 */
public class StatisticsServiceModule extends ReactContextBaseJavaModule {

    /**
     * Channel that every write goes through, via Statistics.getChannel(mChannel). If the patch
     * hook takes over the constructor, this field is left null.
     */
    private String mChannel;
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatisticsServiceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "529d5330dfda12256dd7adf9288b37f6", 6917529027641081856L, new Class[]{ReactApplicationContext.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "529d5330dfda12256dd7adf9288b37f6", new Class[]{ReactApplicationContext.class}, Void.TYPE);
            return;
        }
        // Because the channel is read here and not on each call, later environment changes are not
        // seen by this instance.
        mChannel = StatisticsHelper.getEnvironmentChannel();
    }

    @Override
    public String getName() {
        // Name by which JavaScript reaches this module.
        return "StatisticsService";
    }

    @ReactMethod
    public void setChannel(String channel) {
    }

    /**
     * 记录页面View
     *
     * @param page 页面名称
     */
    @ReactMethod
    public void pageView(String page, ReadableMap map) {
        if (PatchProxy.isSupport(new Object[]{page, map}, this, changeQuickRedirect, false, "af378cc06c8de2dae66c404e31fb9862", 4611686018427387904L, new Class[]{String.class, ReadableMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page, map}, this, changeQuickRedirect, false, "af378cc06c8de2dae66c404e31fb9862", new Class[]{String.class, ReadableMap.class}, Void.TYPE);
            return;
        }
        try {
            // A missing map from JS becomes null data, not an empty map. The conversion runs
            // before the page-key check, so a failing map is caught and reported even when no
            // event would be written.
            HashMap<String, Object> data = map == null ? null : map.toHashMap();
            String pageKey = StatisticsHelper.getPageKey(getCurrentActivity());
            // With no usable page key (null or empty), the view is dropped with no log and no
            // report.
            if (TextUtils.isEmpty(pageKey)) {
                return;
            }
            // The page name and data are recorded under the page key of the current Activity.
            Statistics.getChannel(mChannel).writePageView(pageKey, page, data);
        } catch (Exception e) {
            PrintLogger.error(e);
            // The error is logged locally and also reported under the tag Statistics.pageView,
            // which keeps it apart from the other two methods.
            JsErrorReporter.reportError("Statistics.pageView", e, "");
        }
    }

    /**
     * 模块曝光
     */
    @ReactMethod
    public void moduleView(String module, String viewCid, ReadableMap map) {
        if (PatchProxy.isSupport(new Object[]{module, viewCid, map}, this, changeQuickRedirect, false, "a3eb32ad594564efc7d855f5cf13fd7d", 4611686018427387904L, new Class[]{String.class, String.class, ReadableMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, viewCid, map}, this, changeQuickRedirect, false, "a3eb32ad594564efc7d855f5cf13fd7d", new Class[]{String.class, String.class, ReadableMap.class}, Void.TYPE);
            return;
        }
        try {
            // Same flow as pageView, but recorded as a module exposure.
            HashMap<String, Object> data = map == null ? null : map.toHashMap();
            String pageKey = StatisticsHelper.getPageKey(getCurrentActivity());
            if (TextUtils.isEmpty(pageKey)) {
                return;
            }
            // The exposure carries the module name and data, and the view id is passed last.
            Statistics.getChannel(mChannel).writeModelView(pageKey, module, data, viewCid);
        } catch (Exception e) {
            PrintLogger.error(e);
            JsErrorReporter.reportError("Statistics.moduleView", e, "");
        }
    }

    /**
     * 模块点击
     */
    @ReactMethod
    public void moduleClick(String module, String viewCid, ReadableMap map) {
        if (PatchProxy.isSupport(new Object[]{module, viewCid, map}, this, changeQuickRedirect, false, "ba26c10e3ab9afa58bbdac63d1c0f022", 4611686018427387904L, new Class[]{String.class, String.class, ReadableMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, viewCid, map}, this, changeQuickRedirect, false, "ba26c10e3ab9afa58bbdac63d1c0f022", new Class[]{String.class, String.class, ReadableMap.class}, Void.TYPE);
            return;
        }
        try {
            // Same flow as moduleView, but written as a click event and reported under its own tag
            // on failure.
            HashMap<String, Object> data = map == null ? null : map.toHashMap();
            String pageKey = StatisticsHelper.getPageKey(getCurrentActivity());
            if (TextUtils.isEmpty(pageKey)) {
                return;
            }
            Statistics.getChannel(mChannel).writeModelClick(pageKey, module, data, viewCid);
        } catch (Exception e) {
            PrintLogger.error(e);
            JsErrorReporter.reportError("Statistics.moduleClick", e, "");
        }
    }

}
