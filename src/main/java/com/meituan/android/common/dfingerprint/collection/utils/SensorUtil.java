/*
 * Reads the gravity and accelerometer sensors' names and vendors once, when the shared instance is
 * built, and captures light readings on demand. Callers first call updateLightSensorInfo to start
 * listening, let events arrive, then call getLightInfo, which stops listening and returns the
 * latest reading as JSON. The sensor manager and light state are static fields shared by the
 * single instance.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class SensorUtil {
    private static SensorManager mSM;

    private static SensorUtil mInstance = null;

    private String mAmname;
    private String mAmvendor;

    private String mGraname;
    private String mGravendor;

    /**
     * Overwritten by each light event; stays null if construction never reached its creation.
     */
    private static LightInfo mLightInfo;
    private static LightSensorListener mLightSensorListener;

    /**
     * Lazily builds the single instance with double-checked locking; the context matters only on
     * the first call, so a null context then leaves every sensor field null for all later callers.
     */
    public static SensorUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SensorUtil.class) {
                if (mInstance == null) {
                    mInstance = new SensorUtil(context);
                }
            }
        }

        return mInstance;
    }

    private SensorUtil(Context context) {
        if (context == null) {
            return ;
        }
        try {
            mSM = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (mSM == null) {
                return ;
            }
            Sensor mSenGra = mSM.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (mSenGra != null) {
                mGraname = mSenGra.getName();
                mGravendor = mSenGra.getVendor();
            }
            Sensor mSenAm = mSM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mSenAm != null) {
                mAmname = mSenAm.getName();
                mAmvendor = mSenAm.getVendor();
            }
            // Reached only after a sensor manager was obtained, so both stay null when mSM is
            // null.
            mLightInfo = new LightInfo();
            mLightSensorListener = new LightSensorListener();
        } catch (Throwable e) {

        }

    }

    public void updateLightSensorInfo() {
        try {
            if (mSM == null) {
                return;
            }
            Sensor mSenLight = mSM.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (mSenLight != null && mLightSensorListener != null) {
                // The listener stays registered until getLightInfo removes it.
                mSM.registerListener(mLightSensorListener,mSenLight,SensorManager.SENSOR_DELAY_FASTEST);
            }
        } catch (Exception e) {

        }
    }

    class LightInfo {
        @SerializedName("data")
        public float[] data;//各分量集
        @SerializedName("name")
        public String name = null;
        @SerializedName("vendor")
        public String vendor = null;
    }

    public String getLightInfo() {
        try {
            if (mSM != null) {
                // Unregistering first stops later events from overwriting the reading; with no
                // event yet, data, name and vendor serialize as JSON nulls because of
                // serializeNulls.
                mSM.unregisterListener(mLightSensorListener);
            }
            return new GsonBuilder().serializeNulls().create().toJson(mLightInfo);
        } catch (Exception e) {
        }
        // Returned only when unregistering or serialization threw.
        return "";
    }

    public String getAmname() {
        return mAmname;
    }

    public String getAmvendor() {
        return mAmvendor;
    }

    public String getGraname() {
        return mGraname;
    }

    public String getGravendor() {
        return mGravendor;
    }

    private class LightSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            try {
                        /* 记录值 */
                mLightInfo.data = sensorEvent.values;
                mLightInfo.name = sensorEvent.sensor.getName();
                mLightInfo.vendor = sensorEvent.sensor.getVendor();
            } catch (Exception e) {
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }
}
