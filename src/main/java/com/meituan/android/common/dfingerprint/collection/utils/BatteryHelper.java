/*
 * Keeps a process-wide snapshot of battery temperature, level, scale, status and plug state. The
 * singleton seeds the snapshot from the sticky battery-changed broadcast when it is built, then
 * registers itself with a BatteryListener. That listener's state-changed callbacks overwrite the
 * same snapshot object, so getBatteryStatus hands out a live shared instance.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.meituan.android.common.dfingerprint.utils.log.DFPLog;

public class BatteryHelper implements BatteryListener.BatteryStateListener {

    private static BatteryHelper mInstance;

    private BatteryStatus mBatteryStatus;

    /**
     * A null context throws before the instance is assigned, so a later getInstance call with a
     * valid context can still build it.
     */
    private BatteryHelper(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        mBatteryStatus = new BatteryStatus();
        try {
            // Passing a null receiver only returns the last sticky battery broadcast without
            // registering anything; continuous updates come from the listener registered below.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (null != intent) {
                recordStatus(intent);
            }
        } catch (Throwable t) {
            DFPLog.error(t);
        }
        BatteryListener mListener = new BatteryListener(context);
        mListener.register(this);
    }

    /**
     * Double-checked creation locks on BaseFileStore.class, the same monitor EncStore.getInstance
     * uses; the context matters only on the first call.
     */
    public static BatteryHelper getInstance(Context context) {
        if (null == mInstance) {
            synchronized (BaseFileStore.class) {
                if (null == mInstance) {
                    mInstance = new BatteryHelper(context);
                }
            }
        }
        return mInstance;
    }

    public float getTemperature() {
        if (mBatteryStatus == null) {
            return 0;
        }
        return mBatteryStatus.batteryTemperature;
    }

    public BatteryStatus getBatteryStatus() {
        return mBatteryStatus;
    }


    /**
     * Plug events are ignored here; only onStateChanged updates the snapshot.
     */
    @Override
    public void onStatePowerConnected(Intent intent) {

    }

    @Override
    public void onStatePowerDisconnected(Intent intent) {

    }

    @Override
    public void onStateChanged(Intent intent) {
        if (null == mBatteryStatus || null == intent) {
            return;
        }
        recordStatus(intent);
    }

    private void recordStatus(Intent intent) {
        if (null == intent) {
            return;
        }
        try {
            // Missing extras fall back to temperature 0, level 0, scale 100, status -1 and plugged
            // 0.
            float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            // The raw value is in tenths of a degree, so 315 becomes 31.5.
            mBatteryStatus.batteryTemperature = temperature / 10.0f;
            mBatteryStatus.batteryLevel = level;
            mBatteryStatus.batteryScale = scale;
            mBatteryStatus.batteryStatus = status;
            mBatteryStatus.batteryPlugged = plugged;
        } catch (Exception e) {
            DFPLog.error(e);
        }
    }
}
