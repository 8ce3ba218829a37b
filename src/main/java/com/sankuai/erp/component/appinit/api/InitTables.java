package com.sankuai.erp.component.appinit.api;

import com.sankuai.erp.base.service.developer.init.DeveloperInit;
import com.sankuai.erp.base.service.init.ActivityLifeCycleInit;
import com.sankuai.erp.base.service.init.BaseConfigInit;
import com.sankuai.erp.base.service.init.ErpNetworkInit;
import com.sankuai.erp.base.service.init.HolmesSdkInit;
import com.sankuai.erp.base.service.init.LocatorInit;
import com.sankuai.erp.base.service.init.LoganInit;
import com.sankuai.erp.base.service.init.MetricsInit;
import com.sankuai.erp.base.service.init.passport.PassportInit;
import com.sankuai.erp.base.service.update.init.UpdateInit;
import com.sankuai.erp.component.appinit.common.ChildInitTable;

import java.util.Arrays;
import java.util.List;

/**
 * The start-up steps of every module, in the order they run. Written by hand: a step joins it
 * when its module joins the build.
 */
final class InitTables {
    private InitTables() {
    }

    static List<ChildInitTable> all() {
        return Arrays.asList(
                new ChildInitTable("base", ActivityLifeCycleInit.class, BaseConfigInit.class, MetricsInit.class, LoganInit.class, HolmesSdkInit.class, ErpNetworkInit.class,
                        LocatorInit.class, DeveloperInit.class, UpdateInit.class, PassportInit.class));
    }
}
