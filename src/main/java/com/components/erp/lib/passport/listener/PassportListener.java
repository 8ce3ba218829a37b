/*
 * Login-state contract that PassportListenerProxy forwards to a delegate and BaseLoginListener
 * implements.
 */
package com.components.erp.lib.passport.listener;

/**
 * 用于监听登录状态
 */
public interface PassportListener {

    void start();

    void stop();

    void cancel();

    void login();
}
