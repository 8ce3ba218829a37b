package com.meituan.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meituan.metrics.cache.db.CrashDao;
import com.meituan.metrics.crash.CrashInfo;
import com.meituan.metrics.crash.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The metrics module as the app's start leaves it (MetricsInit runs Metrics.init).
 */
@RunWith(RobolectricTestRunner.class)
public class MetricsStartTest {

    @Test
    public void crashCacheStoresAndDeletesSeveralCrashes() {
        // A non-null environment shows that Metrics.init has already run at application start.
        assertNotNull(Metrics.getEnvironment());
        Metrics.getEnvironment().addExtra("rnVersion", "1.2.0");
        // as JsErrorReporter reports a JS error
        CrashReporter.getInstance().report(new IllegalStateException("first"), 1, "rn_js", false);
        CrashReporter.getInstance().report(new IllegalArgumentException("second"), 1, "rn_js", true);

        // Crashes come back newest first, so index 0 holds the second report and index 1 the
        // first.
        List<CrashInfo> crashes = CrashDao.queryLatestCrashes(10);
        assertEquals(2, crashes.size());
        assertTrue(crashes.get(0).getLog().contains("second"));
        assertEquals("rn_js", crashes.get(1).getOption());

        // Deleting both guids must leave the cache empty.
        CrashDao.deleteCrashes(new String[]{crashes.get(0).getGuid(), crashes.get(1).getGuid()});
        assertEquals(0, CrashDao.queryLatestCrashes(10).size());
    }

    @Test
    public void speedMeterMeasuresFromTheStartToTheMainScreen() {
        // what MainActivity does once it has loaded
        Metrics.getInstance().setPageName("MainActivity Loaded").startSpeedMeter();

        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("SpeedMeter");
        // Exactly one SpeedMeter line is logged per start.
        assertEquals(1, reports.size());
        // The expected format is "page: N ms, app_create=N ms", e.g. "MainActivity Loaded: 812 ms,
        // app_create=240 ms". The log text doubles as the failure message.
        assertTrue(reports.get(0).msg, reports.get(0).msg.matches("MainActivity Loaded: \\d+ ms, app_create=\\d+ ms"));
    }
}
