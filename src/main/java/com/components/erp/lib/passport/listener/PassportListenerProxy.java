/*
 * Lazily created singleton PassportListener that forwards each call to a static delegate, so
 * callers keep one reference while the implementation is set elsewhere. setDelegate must run
 * before any forwarded call, because delegate is used without a null check.
 */
package com.components.erp.lib.passport.listener;

/**
 * 登录代理类，统一控制具体实现
 */
public final class PassportListenerProxy implements PassportListener {

    private static PassportListener instance;

    /**
     * Shared by all callers; the latest setDelegate call replaces the earlier delegate.
     */
    private static PassportListener delegate;

    /**
     * Synchronized so concurrent first calls create only one proxy.
     */
    public synchronized static PassportListener getInstance() {
        if (instance == null) {
            instance = new PassportListenerProxy();
        }
        return instance;
    }

    private PassportListenerProxy() {

    }

    public static void setDelegate(PassportListener delegate) {
        PassportListenerProxy.delegate = delegate;
    }

    @Override
    public void login() {
        delegate.login();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void stop() {
        delegate.stop();
    }
}
