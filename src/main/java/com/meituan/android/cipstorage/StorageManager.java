/*
 * Owns every opened map of the storage. It opens maps on demand, keeps them in an EvictingCache
 * that reports evictions back to it, and removes maps together with their files. A single instance
 * is created lazily through a holder class. Every access to the cache runs under this instance's
 * monitor, which is also the lock the cache's timed trim takes, since the manager is the cache's
 * listener. Eviction only unloads a map from memory, while removeMap and ClearAllTask also delete
 * its files.
 */
package com.meituan.android.cipstorage;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class StorageManager implements AppEnvironment.EnvironmentListener, AppStateListener, EvictListener {
    private final EvictingCache memoryCache;

    /**
     * Clears every map and file of the storage.
     */
    static class ClearAllTask implements Runnable {
        /**
         * Must be set before run, which calls clearGroups on it.
         */
        StorageManager manager;

        @Override
        public void run() {
            manager.clearGroups(StorageConfig.all());
            // Deletes the contents of both base directories (arguments true and false); the
            // directories themselves remain.
            StorageManager.clearDirectory(new File(PathUtils.baseDir(true)));
            StorageManager.clearDirectory(new File(PathUtils.baseDir(false)));
        }
    }

    private StorageManager() {
        // Passes itself as the eviction listener, so evictions arrive in onEvict and the cache's
        // timed trim locks this object.
        memoryCache = new EvictingCache(this);
        AppEnvironment.registerListener(this);
    }

    /**
     * Holder idiom: the instance is built on the first call, and class initialization ensures that
     * happens once.
     */
    static StorageManager getInstance() {
        return InstanceHolder.instance;
    }



    /**
     * Notifies the registry's listeners, then trims and unloads the map with no callback. Unlike
     * removeMap, this leaves the map's files on disk, so the map can be reopened later. It runs
     * under this manager's monitor, because every trim does.
     */
    @Override
    public void onEvict(ConfigKey key, ListenerRegistry listenerRegistry) {
        if (listenerRegistry != null) {
            listenerRegistry.notifyListeners();
            listenerRegistry.mmkv.trim();
            listenerRegistry.mmkv.unload(null);
        }
    }

    private static class InstanceHolder {

        static StorageManager instance = new StorageManager();
    }

    private List<ConfigKey> keysFor(StorageConfig config) {
        // Copies the matching keys into a new list, so that removeMap can remove cache entries
        // while clearGroups walks them without a ConcurrentModificationException on the key set.
        List<ConfigKey> result = new LinkedList<>();
        for (ConfigKey key : memoryCache.keys()) {
            if (key.config.equals(config)) {
                result.add(key);
            }
        }
        return result;
    }

    private void clearGroups(List<StorageConfig> configs) {
        // A null list fails with ERR_ILL_ARG; an empty one clears nothing.
        if (configs == null) {
            throw new CIPRuntimeException(CIPRuntimeException.ERR_ILL_ARG,
                    "config List can't be null");
        }
        synchronized (this) {
            for (StorageConfig config : configs) {
                List<ConfigKey> keys = keysFor(config);
                if (keys == null || keys.size() == 0) continue;
                for (ConfigKey key : keys) {
                    removeMap(key);
                }
            }
        }
    }

    /**
     * Deletes each direct child of dir through FileUtils2. A null, missing or non-directory path,
     * or a null listing, does nothing.
     */
    static void clearDirectory(File dir){
        if(dir!=null && dir.exists() && dir.isDirectory()){
            File[] files = dir.listFiles();
            if(files!=null && files.length>0){
                for(File file:files){
                    FileUtils2.delete(file.getAbsolutePath());
                }
            }
        }
    }

    void removeMap(final ConfigKey key) {
        synchronized (this) {
            // An unknown key does nothing, so its files are not deleted either.
            final ListenerRegistry registry = memoryCache.get(key);
            if (registry != null) {
                memoryCache.remove(key);
                // The entry leaves the cache before unloading, so a getMMKV call in the meantime
                // opens a fresh map. The callback takes the lock again because it is not run
                // inside this block.
                registry.mmkv.unload(new MMKV.ICallBack() {
                    @Override
                    public void callback(boolean status) {
                        // Listeners are notified whatever status the unload reports.
                        registry.notifyListeners();
                        synchronized (StorageManager.this) {
                            // A map reopened for this key meanwhile keeps its files.
                            if (memoryCache.get(key) != null) {
                                return;
                            }
                            FileUtils2.delete(PathUtils.mmkvFile(key));
                            FileUtils2.delete(PathUtils.mmkvMetaFile(key));
                            FileUtils2.delete(PathUtils.mmkvLockFile(key));
                            FileUtils2.delete(PathUtils.mmkvCrcFile(key));
                        }
                    }
                });
            }
        }
    }

    /**
     * Reuses the cached map or opens one at PathUtils.mmkvFile(key) with the given mode; put may
     * evict other maps first. The caller is added as a listener on each call, whether the map was
     * new or not.
     */
    MMKV getMMKV(ConfigKey key, int mode, Resettable listener) {
        synchronized (this) {
            ListenerRegistry registry = memoryCache.get(key);
            if (registry == null) {
                String path = PathUtils.mmkvFile(key);
                MMKV map = MMKV.open(path,mode);
                registry = new ListenerRegistry(map);
                memoryCache.put(key, registry);
            }
            registry.addListener(listener);
            return registry.mmkv;
        }
    }
}
