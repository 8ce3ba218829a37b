/*
 * Stateless Runnable that exits the app through AppUtils.exitApp, so its one static instance can
 * be shared.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.sankuai.erp.base.service.utils.AppUtils;

public final class ServiceTaskRunnable implements Runnable {
    public static final Runnable instance = new ServiceTaskRunnable();

    @Override
    public void run() {
        AppUtils.exitApp();
    }
}
