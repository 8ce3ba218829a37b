/*
 * Wraps another CipsStorage with an in-memory map that is filled once, in the background, from the
 * delegate's getAll. Every read and write first blocks in awaitLoaded until that load ends. If the
 * load failed, the call goes straight to the delegate. Otherwise the call is served from the map
 * under lock, and writes are copied to the delegate later on AppEnvironment.executor, so a setter
 * returns true before the delegate has stored anything. Only getInfo skips the wait.
 */
package com.meituan.android.cipstorage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/*
 * cache for CipsStorage
 */
public final class CachedStorage implements CipsStorage {

    private final CipsStorage delegate;
    /**
     * Holds boxed values, and each getter casts to its own box type, so a key must be read with
     * the type it was written with or the cast throws ClassCastException.
     */
    private final HashMap<String, Object> cache = new HashMap<>();
    /**
     * Set in the finally block whether the load worked or not, while loadSucceeded becomes true
     * only when getAll and putAll both complete.
     */
    private volatile boolean loaded;
    private volatile boolean loadSucceeded;
    private final CountDownLatch loadLatch;
    private final Object lock = new Object();

    CachedStorage(final CipsStorage delegate) {
        this.delegate = delegate;
        loadLatch = new CountDownLatch(1);
         // The fill holds lock, and every other method waits on the latch before touching cache,
         // so no reader sees a half-filled map.
         AppEnvironment.executor.execute(new Runnable() {
            @Override
             public void run() {
                synchronized (lock) {
                    try {
                        final long loadStartMillis = System.currentTimeMillis();
                        Map<String, ?> preloaded = delegate.getAll();
                        final long loadDuration = System.currentTimeMillis() - loadStartMillis;

                        CipsReporter.reportLoad("cips", loadDuration, true);

                        if (preloaded != null) {
                            cache.putAll(preloaded);
                        }
                        loadSucceeded = true;
                    } catch (final Throwable throwable) {
                        // fall back to the delegate and stop further reporting
                        loadSucceeded = false;
                        CipsReporter.enabled = false;
                        CipsReporter.reportLoad("cips", 0, false);

                        CipsReporter.reportError(throwable);
                    } finally {
                        // Without this finally, a throwing load would leave every caller of
                        // awaitLoaded blocked forever.
                        loaded = true;
                        loadLatch.countDown();
                    }
                }
            }
        });
    }

    /**
     * Waits until the load has ended and returns whether it succeeded; an interrupt is swallowed
     * and the wait simply repeats until loaded is true.
     */
    private boolean awaitLoaded() {
        while (!loaded) {
            try {
                loadLatch.await();
            } catch (InterruptedException ignored) {
            }
        }
        return loadSucceeded;
    }


    @Override
    public boolean setBoolean(final String key, final boolean value) {
        if (!awaitLoaded()) {
            return delegate.setBoolean(key, value);
        }
        synchronized (lock) {
            cache.put(key, value);
            // The delegate write is only queued here, so its result, or any exception it throws,
            // never reaches the caller.
            AppEnvironment.executor.execute(new Runnable() {
                @Override
                public void run() {
                    delegate.setBoolean(key, value);
                }
            });
            return true;
        }
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        if (!awaitLoaded()) {
            return delegate.getBoolean(key, defaultValue);
        }
        synchronized (lock) {
            Boolean value = (Boolean) cache.get(key);
            // A missing key and a stored null give the same result: after setString("a", null),
            // getString("a", "x") returns "x".
            return value != null ? value : defaultValue;
        }
    }

    @Override
    public boolean setInt(final String key, final int value) {
        if (!awaitLoaded()) {
            return delegate.setInt(key, value);
        }
        synchronized (lock) {
            cache.put(key, value);
            AppEnvironment.executor.execute(new Runnable() {
                @Override
                public void run() {
                    delegate.setInt(key, value);
                }
            });
            return true;
        }
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        if (!awaitLoaded()) {
            return delegate.getInt(key, defaultValue);
        }
        synchronized (lock) {
            Integer value = (Integer) cache.get(key);
            return value != null ? value : defaultValue;
        }
    }

    @Override
    public boolean setLong(final String key, final long value) {
        if (!awaitLoaded()) {
            return delegate.setLong(key, value);
        }
        synchronized (lock) {
            cache.put(key, value);
            AppEnvironment.executor.execute(new Runnable() {
                @Override
                public void run() {
                    delegate.setLong(key, value);
                }
            });
            return true;
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (!awaitLoaded()) {
            return delegate.getLong(key, defaultValue);
        }
        synchronized (lock) {
            Long value = (Long) cache.get(key);
            return value != null ? value : defaultValue;
        }
    }


    @Override
    public boolean setString(final String key, final String value) {
        if (!awaitLoaded()) {
            return delegate.setString(key, value);
        }
        synchronized (lock) {
            cache.put(key, value);
            AppEnvironment.executor.execute(new Runnable() {
                @Override
                public void run() {
                    delegate.setString(key, value);
                }
            });
            return true;
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (!awaitLoaded()) {
            return delegate.getString(key, defaultValue);
        }
        synchronized (lock) {
            String value = (String) cache.get(key);
            return value != null ? value : defaultValue;
        }
    }

    @Override
    public boolean remove(final String key) {
        if (!awaitLoaded()) {
            return delegate.remove(key);
        }
        synchronized (lock) {
            cache.remove(key);
            AppEnvironment.executor.execute(new Runnable() {
                @Override
                public void run() {
                    delegate.remove(key);
                }
            });
            return true;
        }
    }

    @Override
    public boolean contains(String key) {
        if (!awaitLoaded()) {
            return delegate.contains(key);
        }
        synchronized (lock) {
            // Uses containsKey, so a key holding a stored null still counts as present even though
            // its getters return the default.
            return cache.containsKey(key);
        }
    }

    @Override
    public ConfigKey getInfo() {
        // Passed straight to the delegate without waiting for the load.
        return delegate.getInfo();
    }

    @Override
    public Map<String, ?> getAll() {
        if (!awaitLoaded()) {
            return delegate.getAll();
        }
        synchronized (lock) {
            // Returns a copy, so the caller cannot change cache through the result.
            return new HashMap<>(cache);
        }
    }
}
