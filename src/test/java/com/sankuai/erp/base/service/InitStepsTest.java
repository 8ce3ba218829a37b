package com.sankuai.erp.base.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.sankuai.erp.base.service.lifecycle.ForegroundListener;
import com.sankuai.erp.base.service.lifecycle.LifecycleManager;
import com.sankuai.erp.base.service.locate.LocationTracker;
import com.sankuai.erp.base.service.net.DefaultHeaderProvider;
import com.sankuai.erp.base.service.net.NetManager;
import com.sankuai.erp.base.service.net.interceptors.net.AuthExpiryInterceptor;
import com.sankuai.erp.base.service.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitStepsTest {

    @Test
    public void baseStepsRunInOrderAndWireTheirParts() {
        // The app's startup writes this log before any test runs. Its first entry lists every init
        // step.
        String log = ShadowLog.getLogsForTag("statisticInitInfo").get(0).msg;
        int last = -1;
        for (String step : new String[]{"ActivityLifeCycleInit", "BaseConfigInit", "LoganInit", "HolmesSdkInit",
                "ErpNetworkInit", "LocatorInit"}) {
            // The trailing space keeps one step name from matching a longer name that starts with
            // it.
            int at = log.indexOf("init." + step + " ");
            // Each index must be above the last. A missing step gives -1 and fails.
            assertTrue(step + " in order: " + log, at > last);
            last = at;
        }

        // ErpNetworkInit: the common headers and the sign-in expiry check
        assertTrue(NetManager.getHeaderProvider() instanceof DefaultHeaderProvider);
        // The expiry check must be the first interceptor.
        assertTrue(NetManager.getInterceptors().get(0) instanceof AuthExpiryInterceptor);

        // ActivityLifeCycleInit: the lifecycle manager tells foreground from background
        List<String> states = new ArrayList<>();
        LifecycleManager.getInstance().addForegroundListener(new ForegroundListener() {
            @Override
            public void onForeground() {
                states.add("foreground");
            }

            @Override
            public void onBackground() {
                states.add("background");
            }
        });
        // One activity is started and then stopped: the app goes to the foreground, then the
        // background.
        Robolectric.buildActivity(BaseActivity.class).setup().stop();
        assertTrue(states.toString(), states.equals(List.of("foreground", "background")));

        // LocatorInit: a new location reaches the statistics environment
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the location is simulated, so the tracker can read it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        LocationTracker.getInstance().requestLocation();
        ShadowLooper.idleMainLooper();
        String statistics = ShadowLog.getLogsForTag("Statistics").toString();
        // The statistics log must carry both coordinates, as "ENV lat=39.9" and "ENV lng=116.4".
        assertTrue(statistics, statistics.contains("ENV lat=39.9") && statistics.contains("ENV lng=116.4"));
    }
}
