/*
 * Keeps the signed-in account's permission set in memory, mirrors it as JSON in secondary
 * preferences under sp_permission, and answers role and operation checks from it. The single
 * instance loads the cached copy when it is built. fetchPermissions or refreshPermissions then
 * pulls the server copy and, when it differs, replaces memory and cache and notifies web pages and
 * native listeners. isSuperAdmin and hasPermission read only the in-memory copy, so both return
 * false until a cache entry or a successful fetch exists. Listeners are held weakly and pruned
 * once they are collected.
 */
package com.sankuai.erp.retail.admin.business.provider.permission;

import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.utils.GsonUtils;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.erp.retail.admin.business.R;
import com.sankuai.erp.retail.admin.business.knb.KnbJsBridge;
import com.sankuai.erp.retail.admin.business.provider.api.retail.RetailApiProvider;
import com.sankuai.erp.retail.admin.business.provider.permission.bean.AccountPermission;
import com.sankuai.erp.retail.admin.business.provider.permission.bean.AccountPermissionResBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AccountPermissionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_PERMISSION = "sp_permission";
    private static final SingletonHolder<AccountPermissionManager> instanceHolder;

    static {
        // Robust patch hook: when a loaded patch claims this initializer, the patched body runs
        // and no holder is built here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ff4f9630d085ae356f7e47733fa6410e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ff4f9630d085ae356f7e47733fa6410e", new Class[0], Void.TYPE);
            instanceHolder = null;
        } else {
            // The holder calls create() as its factory for the instance; the private constructor
            // keeps other code from building a second manager.
            instanceHolder = new SingletonHolder() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object create() {
                    return createInstance();
                }

                public AccountPermissionManager createInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78d4aee762a5a1b2119472f612086ec8", 4611686018427387904L, new Class[0], AccountPermissionManager.class)) {
                        return (AccountPermissionManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78d4aee762a5a1b2119472f612086ec8", new Class[0], AccountPermissionManager.class);
                    }
                    return new AccountPermissionManager();
                }
            };
        }
    }

    private Gson gson;
    /**
     * Last known permission set; it is null when neither the cache nor a fetch has supplied one,
     * and then every check returns false.
     */
    private AccountPermissionResBean accountPermission;
    /**
     * Debug-only override that makes both checks pass once a permission set is loaded; setAllowAll
     * ignores requests outside debug builds.
     */
    private boolean allowAll;

    /**
     * Weak references, so registering does not keep a screen alive; notifyListeners and
     * removeListener prune the cleared ones.
     */
    private List<WeakReference<PermissionChangeListener>> listeners;

    private AccountPermissionManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97a67902a22e01fb2247d6ef2e50a4fa", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97a67902a22e01fb2247d6ef2e50a4fa", new Class[0], Void.TYPE);
            return;
        }
        listeners = new ArrayList<>();
        gson = GsonUtils.getInstance().getGson();
        // Reads the cached copy so checks work before the first fetch finishes; an empty or absent
        // entry leaves accountPermission null.
        String cachedJson = PreferenceUtils.getSecondaryPreferences().getString(KEY_PERMISSION, null);
        if (!TextUtils.isEmpty(cachedJson)) {
            accountPermission = gson.fromJson(cachedJson, AccountPermissionResBean.class);
        }
    }

    public static AccountPermissionManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ce1353bcf2af7beb78761f3368f1a087", 4611686018427387904L, new Class[0], AccountPermissionManager.class)) {
            return (AccountPermissionManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ce1353bcf2af7beb78761f3368f1a087", new Class[0], AccountPermissionManager.class);
        }
        return instanceHolder.get();
    }

    /**
     * Re-reads the cache, replacing or clearing the in-memory copy; unlike a fetch, it neither
     * notifies listeners nor pushes anything to web pages.
     */
    public void reloadFromCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69b9f0a9d68e68f8ff0b2721a88d34e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69b9f0a9d68e68f8ff0b2721a88d34e7", new Class[0], Void.TYPE);
            return;
        }
        String cachedJson = PreferenceUtils.getSecondaryPreferences().getString(KEY_PERMISSION, null);
        if (!TextUtils.isEmpty(cachedJson)) {
            accountPermission = gson.fromJson(cachedJson, AccountPermissionResBean.class);
        } else {
            accountPermission = null;
        }
    }

    public boolean isAllowAll() {
        return allowAll;
    }

    public void setAllowAll(boolean allowAll) {
        if (PatchProxy.isSupport(new Object[]{allowAll ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "b0e335d8c9982dcb0a1ead03eb6527bb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allowAll ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "b0e335d8c9982dcb0a1ead03eb6527bb", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (DebugSettings.isDebug()) {
            this.allowAll = allowAll;
        }
    }

    public void refreshPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94f69b55e01f16a399ef32b94d985d57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94f69b55e01f16a399ef32b94d985d57", new Class[0], Void.TYPE);
        } else {
            // Same as a fetch with no callback, so callers see the outcome only through listeners.
            fetchPermissions(null);
        }
    }

    public void fetchPermissions(final PermissionCallback permissionCallback) {
        if (PatchProxy.isSupport(new Object[]{permissionCallback}, this, changeQuickRedirect, false, "316876842b8deb8910cc188c44621522", 4611686018427387904L, new Class[]{PermissionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permissionCallback}, this, changeQuickRedirect, false, "316876842b8deb8910cc188c44621522", new Class[]{PermissionCallback.class}, Void.TYPE);
        } else if (!AccountManager2.getInstance().hasToken()) {
            if (permissionCallback != null) {
                permissionCallback.onResult(false);
            }
        } else {
            new LifecycleRequest<>(RetailApiProvider.getInstance().getRetailApi().getAccountPermission()).setCallback(new LifecycleRequest.ResultCallback<AccountPermissionResBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(AccountPermissionResBean accountPermissionResBean) {
                    if (PatchProxy.isSupport(new Object[]{accountPermissionResBean}, this, changeQuickRedirect, false, "4217f7463bab6548dc049e1475c32054", 4611686018427387904L, new Class[]{AccountPermissionResBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{accountPermissionResBean}, this, changeQuickRedirect, false, "4217f7463bab6548dc049e1475c32054", new Class[]{AccountPermissionResBean.class}, Void.TYPE);
                        return;
                    }
                    // A response equal to the in-memory copy, by AccountPermissionResBean.equals,
                    // skips storing and notifying, yet the callback below still gets true.
                    if (accountPermission == null || !accountPermission.equals(accountPermissionResBean)) {
                        String cachedJson;
                        // Compares with the persisted copy rather than memory, so the toast
                        // appears only when a previously stored set differs, and a first login
                        // with no cache shows none. For example, with memory null and cache X, a
                        // response Y different from X shows the toast, stores Y and notifies; a
                        // response X shows no toast but is still stored and notified.
                        cachedJson = PreferenceUtils.getSecondaryPreferences().getString(KEY_PERMISSION, null);
                        if (!TextUtils.isEmpty(cachedJson)) {
                            AccountPermissionResBean cachePermission = gson.fromJson(cachedJson, AccountPermissionResBean.class);
                            if (cachePermission != null && !cachePermission.equals(accountPermissionResBean)) {
                                UiUtils.showFormattedLongToast(R.string.business_permission_changed);
                            }
                        }
                        // Memory is replaced before listeners run, so their checks already see the
                        // new set.
                        accountPermission = accountPermissionResBean;
                        // apply() updates the preference in memory at once and writes to disk in
                        // the background, so a reloadFromCache right after this reads the new
                        // JSON.
                        PreferenceUtils.getSecondaryPreferences().edit()
                                .putString(KEY_PERMISSION, gson.toJson(accountPermission)).apply();
                        notifyListeners();
                    }

                    if (permissionCallback != null) {
                        permissionCallback.onResult(true);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "d8f341b2a946df5a35f1b42c348506e9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "d8f341b2a946df5a35f1b42c348506e9", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // A network failure and a server error code are handled alike: the callback
                    // gets false, stored permissions stay untouched, and the error is logged.
                    if (permissionCallback != null) {
                        permissionCallback.onResult(false);
                    }
                    PrintLogger.error(throwable);
                }

                @Override
                public void onErrorCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, changeQuickRedirect, false, "d7784f5d7a17bfd4838f633266a7fa9d", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, changeQuickRedirect, false, "d7784f5d7a17bfd4838f633266a7fa9d", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    if (permissionCallback != null) {
                        permissionCallback.onResult(false);
                    }
                    PrintLogger.error(throwable);
                }
            }).execute();
        }
    }

    private void notifyListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da9ba70941a2b2db8ba336b672393527", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da9ba70941a2b2db8ba336b672393527", new Class[0], Void.TYPE);
            return;
        }
        // Pages behind the JS bridge are told first, then native listeners.
        KnbJsBridge.sendJsAction("permissionChanged", null);
        Iterator<WeakReference<PermissionChangeListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PermissionChangeListener listener = iterator.next().get();
            // Collected listeners are dropped in the same pass. A listener that adds or removes
            // listeners inside onPermissionChanged changes the list under this iterator, and
            // ArrayList then throws ConcurrentModificationException.
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onPermissionChanged();
            }
        }
    }

    public boolean isSuperAdmin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d45e1c769068da419d6ac9eb5b736ec6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d45e1c769068da419d6ac9eb5b736ec6", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (accountPermission == null) {
            return false;
        } else {
            // allowAll counts only once a permission set exists, because the null check above runs
            // first.
            if (allowAll) {
                return true;
            }
            // Role type 0 is treated as super admin, both here and in hasPermission.
            return accountPermission.getRoleType() == 0;
        }
    }

    public boolean hasPermission(String operation) {
        if (PatchProxy.isSupport(new Object[]{operation}, this, changeQuickRedirect, false, "61c3a103dd63c19567b7a3c6db801ef1", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{operation}, this, changeQuickRedirect, false, "61c3a103dd63c19567b7a3c6db801ef1", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (accountPermission == null) {
            return false;
        } else {
            if (allowAll) {
                return true;
            }
            // A super admin holds every operation, so the permission list is not consulted.
            if (accountPermission.getRoleType() == 0) {
                return true;
            }
            if (accountPermission.getPermissions() == null || accountPermission.getPermissions().size() == 0) {
                return false;
            }
            // Linear scan for an exact match. TextUtils.equals is null-safe, so a null operation
            // matches an entry whose operation is null. For example, with entries "a" and "b",
            // asking for "b" returns true and asking for "c" returns false.
            for (AccountPermission permission : accountPermission.getPermissions()) {
                if (TextUtils.equals(permission.getOperation(), operation)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void addListener(PermissionChangeListener permissionChangeListener) {
        if (PatchProxy.isSupport(new Object[]{permissionChangeListener}, this, changeQuickRedirect, false, "f8d7bea593b2c3e3d2614a76f2fe4dc4", 4611686018427387904L, new Class[]{PermissionChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permissionChangeListener}, this, changeQuickRedirect, false, "f8d7bea593b2c3e3d2614a76f2fe4dc4", new Class[]{PermissionChangeListener.class}, Void.TYPE);
        } else {
            // There is no duplicate check: adding the same listener twice makes it hear each
            // change twice until it is removed.
            listeners.add(new WeakReference<>(permissionChangeListener));
        }
    }

    /**
     * Drops the listener, and any collected references, so a closed screen hears no later change.
     */
    public void removeListener(PermissionChangeListener permissionChangeListener) {
        Iterator<WeakReference<PermissionChangeListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PermissionChangeListener listener = iterator.next().get();
            // Matches by identity, so every registration of this listener is removed, duplicates
            // included.
            if (listener == null || listener == permissionChangeListener) {
                iterator.remove();
            }
        }
    }
}
