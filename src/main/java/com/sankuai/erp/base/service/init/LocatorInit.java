/*
 * Connects the shared location tracker to statistics. onCreate sets the auth key and subscribes
 * logLocation to location updates, and onAsyncCreate passes the current user id and asks for a
 * location.
 */
package com.sankuai.erp.base.service.init;

import android.location.Location;

import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.init.passport.PassportManager;
import com.sankuai.erp.base.service.locate.LocationTracker;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

public class LocatorInit extends SimpleAppInit {
    /**
     * 配置定位密钥并订阅位置更新
     */
    @Override
    public void onCreate() {
        LocationTracker.getInstance().setAuthKey(BaseConfig.signKey);

        // 订阅位置变化，上报经纬度
        LocationTracker.getInstance().getLocationLiveData()
                .observe(LocatorInit::logLocation);
    }

    /**
     * Null locations are skipped; coordinates go out as decimal strings, so a latitude of 31.2 is
     * sent as "31.2".
     */
    public static final void logLocation(final Location location) {
        if (location != null) {
            final String lat = String.valueOf(location.getLatitude());
            final String lng = String.valueOf(location.getLongitude());
            StatisticsHelper.updateLocation(lat, lng);
        }
    }

    /**
     * 设置当前用户并请求定位
     */
    @Override
    public void onAsyncCreate() {
        LocationTracker.getInstance().setUserId(PassportManager.getPassport().getUserId());
        LocationTracker.getInstance().requestLocation();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
