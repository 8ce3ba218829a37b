package com.meituan.android.common.statistics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsLifecycleTest {

    @Test
    public void pageViewsOfAnActivityCarryTheIntentsParameters() {
        // the callbacks are registered at the start by ActivityLifeCycleInit
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("retail://goods?poi_id=88&from=push"))
                .putExtra("order_id", 1234L);
        // setup() resumes the activity and pause() follows, so the log holds one event for each,
        // in that order.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class, intent).setup();
        page.pause();

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Statistics");
        // Index 0 assumes nothing else logged under the Statistics tag before this activity
        // resumed.
        String pv = events.get(0).msg;
        assertTrue(pv, pv.startsWith("default PV android.app.Activity@"));
        // Query parameters and the long extra both appear in the event, with "from" placed under
        // custom.
        assertTrue(pv, pv.contains("poi_id=88") && pv.contains("order_id=1234") && pv.contains("custom={from=push"));
        assertTrue(events.get(1).msg, events.get(1).msg.startsWith("default PD android.app.Activity@"));
    }
}
