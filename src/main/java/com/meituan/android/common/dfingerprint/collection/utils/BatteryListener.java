package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Hands the system's battery and power broadcasts to one listener.
 */
public class BatteryListener {
    private final Context context;

    public BatteryListener(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void register(final BatteryStateListener listener) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                    listener.onStatePowerConnected(intent);
                } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                    listener.onStatePowerDisconnected(intent);
                } else {
                    listener.onStateChanged(intent);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public interface BatteryStateListener {
        void onStatePowerConnected(Intent intent);

        void onStatePowerDisconnected(Intent intent);

        void onStateChanged(Intent intent);
    }
}
