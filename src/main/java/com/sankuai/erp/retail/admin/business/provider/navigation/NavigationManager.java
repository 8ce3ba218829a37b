/*
 * Keeps the stock and report navigation groups both in memory and in secondary preferences,
 * fetches fresh lists through RetailApi, and hands out only the entries the current account may
 * see. The constructor seeds the in-memory map from saved JSON. loadStockNavigation and
 * loadReportNavigation each run a LifecycleRequest; a success writes the list into both stores
 * under "stock.data" or "report.data". The getters do not return stored lists directly: every call
 * filters them through AccountPermissionManager, so permissions apply when the list is read, not
 * when it is saved. loadAll starts the permission fetch and both loads together and combines their
 * outcomes in dispatchResults.
 */
package com.sankuai.erp.retail.admin.business.provider.navigation;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.components.erp.lib.base.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.utils.GsonUtils;
import com.sankuai.erp.base.service.utils.ListUtils;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.business.provider.api.retail.RetailApi;
import com.sankuai.erp.retail.admin.business.provider.api.retail.RetailApiProvider;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationGroupBean;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationItemBean;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;
import com.sankuai.erp.retail.admin.business.provider.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 导航条目的加载与缓存
 *
 */
public final class NavigationManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by the static block; getInstance reads the shared manager from it.
     */
    private static SingletonHolder<NavigationManager> singleton;
    /**
     * Lists keyed by "stock.data" or "report.data". The same strings are the preference keys, so
     * saveToCache writes both stores with one key. A key is absent until saved JSON was found at
     * construction or a load for it succeeded.
     */
    private Map<String, List<NavigationGroupBean>> navigationCache;
    /**
     * Taken from RetailApiProvider in the constructor, so the navigation requests go to the
     * general API host.
     */
    private RetailApi retailApi;

    static {
        // As in every method here, PatchProxy is asked first; when it reports support, the call is
        // dispatched through changeQuickRedirect and the normal body, here the holder setup, does
        // not run.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9d6bbb8e53b181899cf086785637ed03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9d6bbb8e53b181899cf086785637ed03", new Class[0], Void.TYPE);
        } else {
            singleton = new SingletonHolder() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public NavigationManager createInstance() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68018aed1d1683e6db3cf33560480372", 4611686018427387904L, new Class[0], NavigationManager.class) ? (NavigationManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68018aed1d1683e6db3cf33560480372", new Class[0], NavigationManager.class) : new NavigationManager();
                }

                @Override
                public Object create() {
                    return createInstance();
                }
            };
        }
    }

    public NavigationManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09bd5dce1bdd74acde18ec5fbb864e5e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09bd5dce1bdd74acde18ec5fbb864e5e", new Class[0], Void.TYPE);
            return;
        }
        // The map must exist before the preference reads below can seed it.
        this.navigationCache = new HashMap();
        this.retailApi = RetailApiProvider.getInstance().getRetailApi();
        // A missing preference yields null, and an empty string is also skipped by
        // TextUtils.isEmpty. Either way the key stays out of the map, and getStockNavigation
        // returns an empty list.
        String jsonStock = PreferenceUtils.getSecondaryPreferences().getString("stock.data", null);
        if (!TextUtils.isEmpty(jsonStock)) {
            // The TypeToken supplies the full generic type List<NavigationGroupBean>, which a
            // plain class literal cannot express because of erasure.
            this.navigationCache.put("stock.data", (List) GsonUtils.fromJson(jsonStock, new TypeToken<List<NavigationGroupBean>>() {
            }.getType()));
        }
        // Same seeding for the report list under its own key.
        String jsonReport = PreferenceUtils.getSecondaryPreferences().getString("report.data", null);
        if (!TextUtils.isEmpty(jsonReport)) {
            this.navigationCache.put("report.data", (List) GsonUtils.fromJson(jsonReport, new TypeToken<List<NavigationGroupBean>>() {
            }.getType()));
        }
    }

    /**
     * loadAll also goes through here, so its loads fill the same cache that callers of this method
     * read.
     */
    public static NavigationManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "59cad024afea5866dc810b25b84710f9", 4611686018427387904L, new Class[0], NavigationManager.class) ? (NavigationManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "59cad024afea5866dc810b25b84710f9", new Class[0], NavigationManager.class) : singleton.get();
    }

    /**
     * Filters on every call and returns a new list; with nothing cached for the key it returns an
     * empty list, not null.
     */
    public List<NavigationGroupBean> getStockNavigation() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43f3b18b65bee62aca082d873d5c307a", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43f3b18b65bee62aca082d873d5c307a", new Class[0], List.class) : filterVisible(this.navigationCache.get("stock.data"));
    }

    public List<NavigationGroupBean> getReportNavigation() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1800471d685f8a3a1525500f95ff485", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1800471d685f8a3a1525500f95ff485", new Class[0], List.class) : filterVisible(this.navigationCache.get("report.data"));
    }

    /**
     * Called only from a successful load. It writes memory first so the getters see the new list
     * at once, then persists the list as JSON under the same key.
     */
    private void saveToCache(String key, List<NavigationGroupBean> list) {
        if (PatchProxy.isSupport(new Object[]{key, list}, this, changeQuickRedirect, false, "486ef6387ba0f7acd262102977da08bd", 4611686018427387904L, new Class[]{String.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, list}, this, changeQuickRedirect, false, "486ef6387ba0f7acd262102977da08bd", new Class[]{String.class, List.class}, Void.TYPE);
            return;
        }
        this.navigationCache.put(key, list);
        // apply() queues the preference write without blocking, so the disk copy may land after
        // this returns; the getters read the in-memory put above.
        PreferenceUtils.getSecondaryPreferences().edit().putString(key, GsonUtils.toJson(list)).apply();
    }

    // 只保留有权限的条目，没有可见条目的分组被去掉
    private List<NavigationGroupBean> filterVisible(List<NavigationGroupBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "7cefd0152d01a2aa1c4d2e4f4d8f6288", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "7cefd0152d01a2aa1c4d2e4f4d8f6288", new Class[]{List.class}, List.class);
        }
        // No list for the key, because nothing was saved and nothing was loaded, gives an empty
        // list.
        if (list == null) {
            return new ArrayList();
        }
        // Results go into new group objects, so the cached groups keep all their items; the item
        // objects themselves are shared, not copied.
        ArrayList arrayList = new ArrayList();
        for (NavigationGroupBean navigationGroupBean : list) {
            // A group with a null or empty item list is skipped before any permission check.
            if (!ListUtils.isListEmpty(navigationGroupBean.navigationItems)) {
                // The new group gets only the source group's name plus the items that pass the
                // check below.
                NavigationGroupBean visibleGroup = new NavigationGroupBean();
                visibleGroup.name = navigationGroupBean.name;
                visibleGroup.navigationItems = new ArrayList();
                for (NavigationItemBean navigationItemBean : navigationGroupBean.navigationItems) {
                    // Each item is checked by its operation against the current permissions, so
                    // results can change once fetchPermissions completes. Example: a group with
                    // items a (permitted) and b (not) comes back holding only a, while a group
                    // whose only item is b is dropped at the size check.
                    if (AccountPermissionManager.getInstance().hasPermission(navigationItemBean.operation)) {
                        visibleGroup.navigationItems.add(navigationItemBean);
                    }
                }
                if (visibleGroup.navigationItems.size() > 0) {
                    arrayList.add(visibleGroup);
                }
            }
        }
        return arrayList;
    }

    /**
     * Starts the request and returns at once; the outcome arrives through callback, which may be
     * null.
     */
    public void loadStockNavigation(ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "5bd0c1af8328a0015d0d2b6eb85ff8dd", 4611686018427387904L, new Class[]{ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "5bd0c1af8328a0015d0d2b6eb85ff8dd", new Class[]{ResultCallback.class}, Void.TYPE);
        } else {
            loadNavigation("stock.data", this.retailApi.getStockNavigation(), callback);
        }
    }

    public void loadReportNavigation(ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "3f3f021b6c4e1061df0f9fe4dfee70d9", 4611686018427387904L, new Class[]{ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "3f3f021b6c4e1061df0f9fe4dfee70d9", new Class[]{ResultCallback.class}, Void.TYPE);
        } else {
            loadNavigation("report.data", this.retailApi.getReportNavigation(), callback);
        }
    }

    /**
     * Shared by both loads: key picks the cache slot and the preference entry, and observable is
     * the Retrofit call that produces that list.
     */
    private void loadNavigation(final String key, Observable<List<NavigationGroupBean>> observable, final ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{key, observable, callback}, this, changeQuickRedirect, false, "5622cfe39e952c4881efab291a28703d", 4611686018427387904L, new Class[]{String.class, Observable.class, ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, observable, callback}, this, changeQuickRedirect, false, "5622cfe39e952c4881efab291a28703d", new Class[]{String.class, Observable.class, ResultCallback.class}, Void.TYPE);
        } else {
            new LifecycleRequest<>(observable).setCallback(new LifecycleRequest.ResultCallback<List<NavigationGroupBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List<NavigationGroupBean> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "843a53f1a8dd2369ff25448cd8e8730a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "843a53f1a8dd2369ff25448cd8e8730a", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    // The cache is written before the callback fires, so a caller reacting to
                    // success, such as loadAll, already sees the new list through the getters.
                    NavigationManager.this.saveToCache(key, list);
                    // With a null callback the load only refreshes the cache.
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "4637186e836de100095f65947e9b2b19", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "4637186e836de100095f65947e9b2b19", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // On failure the cache is left untouched, so the getters keep returning
                    // whatever list was saved before.
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    PrintLogger.error(throwable);
                }

                @Override
                public void onErrorCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, changeQuickRedirect, false, "a452686037b2eaba78560eba0ef5d838", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, changeQuickRedirect, false, "a452686037b2eaba78560eba0ef5d838", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    // Responses with an error code are handled like other errors: the result is
                    // false and the throwable is logged.
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    PrintLogger.error(throwable);
                }
            }).execute();
        }
    }

    // 同时拉取权限、库存导航和报表导航，三者都返回后回调一次
    public static void loadAll(final ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "0c472dea70cb4787aa39ab5faf2e1ad2", 4611686018427387904L, new Class[]{ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "0c472dea70cb4787aa39ab5faf2e1ad2", new Class[]{ResultCallback.class}, Void.TYPE);
        } else if (AccountManager2.getInstance().hasToken() && AccountManager2.getInstance().hasBindPoi()) {
            // Slot 0 holds the permission result, slot 1 the stock load and slot 2 the report
            // load. Null means that request has not reported yet, which is how dispatchResults
            // holds the callback back.
            final Boolean[] results = new Boolean[3];
            // The three requests are started one after another without waiting on each other's
            // callbacks; each callback fills its own slot and then calls dispatchResults.
            AccountPermissionManager.getInstance().fetchPermissions(new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "dd66f02eb0ca4b09cd2949ca096511e0", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "dd66f02eb0ca4b09cd2949ca096511e0", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    results[0] = Boolean.valueOf(success);
                    NavigationManager.dispatchResults(results, callback);
                }
            });
            // On success, loadNavigation caches before calling back, so the stock list is already
            // stored when its slot is filled.
            getInstance().loadStockNavigation(new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "64ec1ddca559a4d009b336995cf94613", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "64ec1ddca559a4d009b336995cf94613", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    results[1] = Boolean.valueOf(success);
                    NavigationManager.dispatchResults(results, callback);
                }
            });
            // Same for the report list in slot 2.
            getInstance().loadReportNavigation(new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "c42ca7497ff19b68c9db81e1dae1dac8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "c42ca7497ff19b68c9db81e1dae1dac8", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    results[2] = Boolean.valueOf(success);
                    NavigationManager.dispatchResults(results, callback);
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    // 有结果未返回时不回调；全部返回后，全部成功才为 true
    private static synchronized void dispatchResults(Boolean[] results, ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{results, callback}, null, changeQuickRedirect, true, "479725d86f8d2ea6e74bc4fb260d98a3", 4611686018427387904L, new Class[]{Boolean[].class, ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{results, callback}, null, changeQuickRedirect, true, "479725d86f8d2ea6e74bc4fb260d98a3", new Class[]{Boolean[].class, ResultCallback.class}, Void.TYPE);
            return;
        }
        // synchronized on the class serializes the calls coming from the three callbacks. Only a
        // call that finds all three slots filled invokes the callback. Example: permission true,
        // stock false and report true give onResult(false) when the last of them arrives.
        boolean isAllSuccess = true;
        for (Boolean success : results) {
            // A slot still null means a request is pending, so the method returns without calling
            // back.
            if (success == null) {
                return;
            }
            // Any false makes the combined result false, but the loop keeps scanning, so a later
            // null still suppresses the callback.
            if (!success.booleanValue()) {
                isAllSuccess = false;
            }
        }
        if (callback != null) {
            callback.onResult(isAllSuccess);
        }
    }

    /**
     * Completion callback for the loads and for loadAll. success is false when a request fails,
     * when hasToken or hasBindPoi fails in loadAll, or when any of loadAll's three results is
     * false.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
