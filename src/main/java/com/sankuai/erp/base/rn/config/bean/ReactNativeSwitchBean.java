/*
 * Answers whether a screen should show a WebView instead of React Native, using a map keyed by SDK
 * version that is filled through setAndroid. The answer is true unless the map has an entry for
 * BaseConfig.sdkVersion, and then true only when that entry equals "h5", ignoring case.
 */
package com.sankuai.erp.base.rn.config.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.BaseConfig;

import java.util.Map;

public class ReactNativeSwitchBean {
    private static final String RN_SWITCH_H5_KEY = "h5";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw map from SDK version to switch value. Each value is cast to String, so a non-String
     * value throws and the catch below answers true.
     */
    private Map android;

    public ReactNativeSwitchBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5408d99da383ff759fab294f483fcb6",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d5408d99da383ff759fab294f483fcb6", new Class[0], void.class);
        }
    }

    public boolean shouldDisplayWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80a6f8888eff4b2f64ff9210c849392b",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "80a6f8888eff4b2f64ff9210c849392b", new Class[0], boolean.class);
        }
        try {
            // 未配置当前版本或取值为h5时显示WebView
            String sdkVersion = BaseConfig.sdkVersion;
            // For example, with sdkVersion "2.1", the entry "2.1"->"rn" gives false, "2.1"->"H5"
            // gives true, a null value gives false, and no "2.1" key gives true.
            if (android != null && android.containsKey(sdkVersion)) {
                String value = (String) android.get(sdkVersion);
                return value != null && value.equalsIgnoreCase(RN_SWITCH_H5_KEY);
            }
            return true;
        } catch (Exception e) {
            // Any failure while reading the map falls back to showing the WebView.
            return true;
        }
    }

    public void setAndroid(Map android) {
        this.android = android;
    }
}
