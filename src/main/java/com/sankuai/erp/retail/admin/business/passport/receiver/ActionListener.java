/*
 * Callback that LoginReceiver notifies on logout, passing the action and a null token.
 */
package com.sankuai.erp.retail.admin.business.passport.receiver;

public interface ActionListener {
    void onAction(String action, String token);
}
