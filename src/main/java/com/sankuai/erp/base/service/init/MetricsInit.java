package com.sankuai.erp.base.service.init;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.snare.SnareFactory;
import com.meituan.snare.SnareImpl;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

/**
 * Starts the metrics module (crash cache, start-up timer, monitors) with the app's identity, early
 * in the start so crashes of the later steps are kept.
 */
public class MetricsInit extends SimpleAppInit {

    @Override
    public void onCreate() {
        // Debug is set before init, so it applies from the start. The stored flag is read once
        // here, so a later change waits for the next start.
        Metrics.getInstance().setDebugEnabled(DebugSettings.isDebug()).init(application, new MetricsConfig() {
            @Override
            public SnareFactory getSnareFactory() {
                return new SnareImpl();
            }

            @Override
            public String getAppKey() {
                // These read BaseConfig at call time, not at construction. appVersion and channel
                // stay null until BaseConfig.init has run.
                return BaseConfig.appKeyPrimary;
            }

            @Override
            public String getAppVersion() {
                return BaseConfig.appVersion;
            }

            @Override
            public String getChannel() {
                return BaseConfig.channel;
            }
        });
    }
}
