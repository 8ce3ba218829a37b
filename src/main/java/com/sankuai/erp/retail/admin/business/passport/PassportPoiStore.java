/*
 * Keeps the store's name, logo, brand and an initialised flag under fixed keys in the
 * SharedPreferences returned by PreferenceUtils.getSecondaryPreferences. Callers reach it through
 * the shared instance from getInstance. Each getter and setter is a thin wrapper over one key, and
 * setters write with apply, so the new value can be read back at once while the disk write
 * finishes in the background. The preferences object is fetched once in the constructor and again
 * only in reloadPreferences, so until that is called every read and write keeps going to the
 * object fetched last.
 */
package com.sankuai.erp.retail.admin.business.passport;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.utils.PreferenceUtils;

/**
 * 登录成功后的 Poi 信息
 */

public final class PassportPoiStore {


    /**
     * Holds the shared instance that getInstance returns; create builds it with the public
     * constructor, which fetches the preferences once.
     */
    private static final SingletonHolder<PassportPoiStore> instanceHolder = new SingletonHolder<PassportPoiStore>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PassportPoiStore create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9313b56743ee20346d4e5ab3e4588c75", 4611686018427387904L, new Class[0], PassportPoiStore.class)) {
                return (PassportPoiStore) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9313b56743ee20346d4e5ab3e4588c75", new Class[0], PassportPoiStore.class);
            }
            return new PassportPoiStore();
        }
    };

    /**
     * Set in the constructor and replaced only by reloadPreferences. Every accessor reads it
     * without a null check, so the constructor must have fetched it before any accessor runs.
     */
    private SharedPreferences preferences;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PassportPoiStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0717591b52081b6e7e63e1eb964c17bf", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0717591b52081b6e7e63e1eb964c17bf", new Class[0], Void.TYPE);
        } else {
            // Runs only when no patch takes over the constructor; otherwise this field is left for
            // the patch to set.
            preferences = PreferenceUtils.getSecondaryPreferences();
        }
    }

    public static PassportPoiStore getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "67c2a1897b97bddab04282325e90940f", 4611686018427387904L, new Class[0], PassportPoiStore.class)) {
            return (PassportPoiStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "67c2a1897b97bddab04282325e90940f", new Class[0], PassportPoiStore.class);
        } else {
            // Delegates to instanceHolder, whose create above builds the object when the holder
            // needs one.
            return instanceHolder.get();
        }
    }

    /**
     * 重新获取 preference 对象
     */
    public void reloadPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2cd8c9b5cfbc40a4b9491e45f37f3c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2cd8c9b5cfbc40a4b9491e45f37f3c7", new Class[0], Void.TYPE);
        } else {
            // Swaps in a fresh result of getSecondaryPreferences. LoginReceiver calls this on both
            // login success and logout, before anything else it does for those broadcasts.
            preferences = PreferenceUtils.getSecondaryPreferences();
        }
    }

    public void markPoiInited() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d55ea9dd54ec764c7177da352bffca25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d55ea9dd54ec764c7177da352bffca25", new Class[0], Void.TYPE);
        } else {
            // Only ever writes true; no method in this class sets the flag back to false, so it
            // reads false again only after reloadPreferences switches to preferences that lack the
            // key.
            preferences.edit().putBoolean("poiinited", true).apply();
        }
    }

    public void setPoiBrand(String brand) {
        if (PatchProxy.isSupport(new Object[]{brand}, this, changeQuickRedirect, false, "46745eb9c2a1fa7856dfb0bbf1f9ccf3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{brand}, this, changeQuickRedirect, false, "46745eb9c2a1fa7856dfb0bbf1f9ccf3", new Class[]{String.class}, Void.TYPE);
        } else {
            // A null brand removes the "poi_brand" key, as SharedPreferences treats a null string
            // like remove, so getPoiBrand then falls back to its default.
            preferences.edit().putString("poi_brand", brand).apply();
        }
    }

    public String getPoiBrand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb23b3245f3b1d67ff53af87f9d525d6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb23b3245f3b1d67ff53af87f9d525d6", new Class[0], String.class);
        } else {
            // Falls back to an empty string, never null, when no brand has been stored or after it
            // was removed.
            return preferences.getString("poi_brand", "");
        }
    }

    /**
     * 获取公司名
     *
     * @return 公司名
     */
    public String getPoiName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51afbbcca3be9187e6a4eb616cbc864d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51afbbcca3be9187e6a4eb616cbc864d", new Class[0], String.class);
        } else {
            // Returns an empty string rather than null when "poiname" is absent, so callers can
            // use the result without a null check.
            return preferences.getString("poiname", "");
        }
    }

    /**
     * 设置公司名
     */
    public void setPoiName(String poiName) {
        if (PatchProxy.isSupport(new Object[]{poiName}, this, changeQuickRedirect, false, "592d4aef2fa7e38035788828e8ce156b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiName}, this, changeQuickRedirect, false, "592d4aef2fa7e38035788828e8ce156b", new Class[]{String.class}, Void.TYPE);
        } else {
            // As with the brand, passing null removes the stored name instead of storing null.
            preferences.edit().putString("poiname", poiName).apply();
        }
    }

    /**
     * 获取公司logo
     *
     * @return 公司logo
     */
    public String getPoiLogo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8965f89c768ccf365a66ba1a7ad02ce7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8965f89c768ccf365a66ba1a7ad02ce7", new Class[0], String.class);
        } else {
            // Returns an empty string when no logo has been stored under "poilogo".
            return preferences.getString("poilogo", "");
        }
    }

    /**
     * 设置公司logo
     */
    public void setPoiLogo(String poiLogo) {
        if (PatchProxy.isSupport(new Object[]{poiLogo}, this, changeQuickRedirect, false, "954ba9227a14639682d1317571021428", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiLogo}, this, changeQuickRedirect, false, "954ba9227a14639682d1317571021428", new Class[]{String.class}, Void.TYPE);
        } else {
            // A null logo removes the key, so getPoiLogo then returns its empty default.
            preferences.edit().putString("poilogo", poiLogo).apply();
        }
    }

    /**
     * 判断poi信息是否是初始化过
     *
     * @return true 即初始化过
     */
    public boolean isPoiInited() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c06ca70e2f97d6028503ba453397c74a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c06ca70e2f97d6028503ba453397c74a", new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Defaults to false, so fresh or reloaded preferences without the key count as not
            // initialised until markPoiInited runs.
            return preferences.getBoolean("poiinited", false);
        }
    }


}
