package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.sankuai.erp.base.service.utils.PrintLogger;

/**
 * Sets up hot-patch loading. The patch SDK is not part of this build, so no patch is looked for
 * and every method keeps its own body.
 */
public final class RobustInit {
    private RobustInit() {
    }

    public static void initRobust(Application application) {
        // The application is not used. The log line only shows that the step ran.
        PrintLogger.info("RobustInit", "no patch loaded");
    }
}
