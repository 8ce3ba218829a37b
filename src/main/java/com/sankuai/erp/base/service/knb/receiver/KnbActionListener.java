package com.sankuai.erp.base.service.knb.receiver;

/**
 * Told of an action a web page sends to the app, with its data (may be null).
 */
public interface KnbActionListener {
    /**
     * Every listener gets every action, so each one filters by action name.
     */
    void onAction(String action, String data);
}
