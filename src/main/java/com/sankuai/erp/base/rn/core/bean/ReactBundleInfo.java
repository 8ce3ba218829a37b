/*
 * Holds the description of one React Native bundle, converts it to and from JSON with Gson, and
 * bases identity on the bundle name alone. That description covers the bundle's name, version, RN
 * and native version requirements, content location, checksum, dev flag and supported module
 * names. Because identity uses only the name, instances kept in sets or used as map keys collapse
 * by name. Each method with a redirect check first asks the Robust redirect whether to run
 * elsewhere; when it does, the dispatched result is used and the body below is skipped.
 */
package com.sankuai.erp.base.rn.core.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashSet;

public class ReactBundleInfo implements Serializable {

    /**
     * Static, so Gson's default settings skip it and it never appears in toJson output.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 实例名，equals/hashCode 仅以此判断
     */
    private String mBundleName;

    /**
     * 实例的版本
     */
    private String mBundleVersion;

    /**
     * 实例的Rn版本
     */
    private String mRNVersion;

    /**
     * 实例的依赖的Rn版本
     */
    private String mBundleReliantRNVersion;

    /**
     * 实例的依赖Native版本
     */
    private String mBundleReliantNativeVersion;

    /**
     * 实例内容的地址
     */
    private String mBundleLocation;

    /**
     * 是否开发模式
     */
    private boolean mDev;


    /**
     * Checksum string supplied by the constructor or by JSON; nothing in this class computes it or
     * checks it against the bundle content.
     */
    private String mMD5;

    /**
     * 实例所支持的页面模块名列表
     */
    private HashSet<String> supportModules;

    public ReactBundleInfo(String bundleName, String bundleVersion, String bundleLocation, String mMD5, boolean dev) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the redirect's Object[] argument array.
        if (PatchProxy.isSupport(new Object[]{bundleName, bundleVersion, bundleLocation, mMD5, new Byte(dev ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a4032c1c2468e688bd8bcb80e36d5890", 6917529027641081856L, new Class[]{String.class, String.class, String.class, String.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, bundleVersion, bundleLocation, mMD5, new Byte(dev ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a4032c1c2468e688bd8bcb80e36d5890", new Class[]{String.class, String.class, String.class, String.class, boolean.class}, Void.TYPE);
            return;
        }
        // mRNVersion, mBundleReliantRNVersion, mBundleReliantNativeVersion and supportModules are
        // left null here and are filled only by setters or by fromJson.
        this.mBundleName = bundleName;
        this.mBundleVersion = bundleVersion;
        this.mBundleLocation = bundleLocation;
        this.mMD5 = mMD5;
        this.mDev = dev;
    }

    public String getBundleName() {
        return mBundleName;
    }

    public void setBundleName(String mBundleName) {
        this.mBundleName = mBundleName;
    }

    public String getBundleVersion() {
        return mBundleVersion;
    }

    public void setBundleVersion(String mBundleVersion) {
        this.mBundleVersion = mBundleVersion;
    }

    public String getRNVersion() {
        return mRNVersion;
    }

    public void setRNVersion(String mRNVersion) {
        this.mRNVersion = mRNVersion;
    }

    public String getBundleReliantRNVersion() {
        return mBundleReliantRNVersion;
    }

    public void setBundleReliantRNVersion(String mBundleReliantRNVersion) {
        this.mBundleReliantRNVersion = mBundleReliantRNVersion;
    }

    public String getBundleReliantNativeVersion() {
        return mBundleReliantNativeVersion;
    }

    public void setBundleReliantNativeVersion(String mBundleReliantNativeVersion) {
        this.mBundleReliantNativeVersion = mBundleReliantNativeVersion;
    }

    public String getBundleLocation() {
        return mBundleLocation;
    }

    public void setBundleLocation(String mBundleLocation) {
        this.mBundleLocation = mBundleLocation;
    }

    public boolean isDev() {
        return mDev;
    }

    public void setDev(boolean mDev) {
        this.mDev = mDev;
    }

    public String getMD5() {
        return mMD5;
    }

    public void setMD5(String mMD5) {
        this.mMD5 = mMD5;
    }

    /**
     * Returns the stored set itself, so changes the caller makes to it alter this bundle's module
     * list.
     */
    public HashSet<String> getSupportModules() {
        return supportModules;
    }

    public void setSupportModules(HashSet<String> supportModules) {
        this.supportModules = supportModules;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "50a25bb9f18b430d1d507528a0686caa", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "50a25bb9f18b430d1d507528a0686caa", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ReactBundleInfo that = (ReactBundleInfo) o;

        // Example: two infos named "home" with versions "1.0" and "2.0" compare equal, and two
        // infos with null names also compare equal.
        return mBundleName != null ? mBundleName.equals(that.mBundleName) : that.mBundleName == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dff24973623a4f0ab88b96589a02963", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dff24973623a4f0ab88b96589a02963", new Class[0], Integer.TYPE)).intValue();
        }
        // Kept consistent with equals: a null name hashes to 0, so all unnamed bundles share one
        // hash value.
        return mBundleName != null ? mBundleName.hashCode() : 0;
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa4f9d23330d445c619a5c98b26ca098", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa4f9d23330d445c619a5c98b26ca098", new Class[0], String.class);
        }
        // Gson writes field names as they are declared, such as mBundleName and mMD5, and omits
        // null fields by default, so renaming a field changes the stored JSON format.
        return new Gson().toJson(this);
    }

    public static ReactBundleInfo fromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, "dc10d0f75fbda18ff4613aabf5f132a4", 4611686018427387904L, new Class[]{String.class}, ReactBundleInfo.class)) {
            return (ReactBundleInfo) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, "dc10d0f75fbda18ff4613aabf5f132a4", new Class[]{String.class}, ReactBundleInfo.class);
        }
        // Null or empty input yields null rather than an exception.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson gson = new Gson();
        try {
            // Gson builds the object without running the constructor, so absent keys leave strings
            // null, mDev false and supportModules null.
            return gson.fromJson(json, ReactBundleInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
