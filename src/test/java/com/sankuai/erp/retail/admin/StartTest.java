package com.sankuai.erp.retail.admin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationRunsItsInitStepsInTableOrderWithBackgroundWorkAfter() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RetailApplication);
        assertNotNull("BaseConfig.init ran before the steps", BaseConfig.sdkVersion);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("statisticInitInfo");
        String log = logs.get(0).msg;
        // The trailing space keeps a longer name with the same prefix from matching.
        int baseConfig = log.indexOf("init.BaseConfigInit ");
        int logan = log.indexOf("init.LoganInit ");
        int holmes = log.indexOf("init.HolmesSdkInit ");
        // Requiring 0 < baseConfig also fails the test when the name is missing (-1).
        assertTrue(log, 0 < baseConfig && baseConfig < logan && logan < holmes);
        assertTrue("no background work before the steps finished: " + log, !log.contains("(async)"));
        // Gives the background work up to five seconds to set apkHash, polling every 10 ms.
        long deadline = System.nanoTime() + 5_000_000_000L;
        while (DeviceInfo.apkHash == null && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        assertNotNull("BaseConfigInit's background work ran", DeviceInfo.apkHash);
    }
}
