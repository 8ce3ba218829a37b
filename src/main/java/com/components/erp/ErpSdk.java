package com.components.erp;

import android.app.Application;

import com.components.erp.biz.epassport.AccountDelegate;
import com.components.erp.biz.epassport.TenantBindingListener;
import com.components.erp.lib.ErpLib;
import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.AppConfig;
import com.components.erp.lib.passport.listener.PassportListenerProxy;

public final class ErpSdk {

    private static ErpSdk instance;

    private ErpSdk() {
    }

    /**
     * Lazy creation without synchronization, so this is only single-instance when first called
     * from one thread.
     */
    public static ErpSdk getInstance() {
        if (instance == null) {
            instance = new ErpSdk();
        }
        return instance;
    }

    /**
     * The delegate, config and tenant-binding listener are all set before ErpLib init, so anything
     * init triggers can already see them.
     */
    public void init(Application application, AppConfig appConfig) {
        //设置SDK业务方代理
        AccountManager2.setDelegate(new AccountDelegate());
        //设置SDK配置
        AccountManager2.getInstance().setConfig(appConfig);
        //设置SDK商户绑定监听器
        PassportListenerProxy.setDelegate(new TenantBindingListener());
        //初始化SDKERP
        ErpLib.getInstance().init(application);
    }
}
