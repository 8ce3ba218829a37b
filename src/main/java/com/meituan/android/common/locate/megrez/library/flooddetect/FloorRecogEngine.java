/*
 * Feeds barometric altitude into the FloorRecognizer singleton and reports its floor number and
 * floor status. startAtEnterBuilding configures the recognizer, starts the barometers through
 * Engine and starts a timer that sends one timestamped altitude sample per tick. stop halts the
 * barometers and the timer. The isStart flag guards every public call: while stopped, the floor
 * reads -1000 and the status reads FLOOR_STATUS_UNKNOWN. When the recognizer itself reports -1000,
 * getFloorNum resets it and stops this engine, so only another startAtEnterBuilding call resumes
 * sampling.
 */
package com.meituan.android.common.locate.megrez.library.flooddetect;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.TimerJob;
import com.meituan.mars.floorrecognition.FloorRecognizer;

public class FloorRecogEngine {
    private static final String TAG = "FloorRecogEngine ";
    /**
     * Set only by init, so getInstance returns null until init has run; each init call replaces
     * the previous instance.
     */
    private static FloorRecogEngine sInstance;
    /**
     * Makes start and stop idempotent: a second call to either returns at once instead of starting
     * the barometers or the timer twice.
     */
    private boolean isStart = false;


    /**
     * Runs sendAltitudeDataToAlgorithm on an interval of 1000, which the start code treats as once
     * per second; it only runs between startAtEnterBuilding and stop.
     */
    TimerJob altitudeDataSender = new TimerJob()
            .setInterval(1000)
            .setRunnable(new Runnable() {
                @Override
                public void run() {
                    sendAltitudeDataToAlgorithm();
                }
            });

    public static void init() {
        sInstance = new FloorRecogEngine();
    }

    public static FloorRecogEngine getInstance() {
        return sInstance;
    }

    /**
     * isStart is set only after the recognizer, the barometers and the timer have all been
     * started, so a call that returns early leaves the engine stopped.
     */
    public void startAtEnterBuilding(){
        if (isStart) {
            return;
        }
        MegrezLogUtils.d("FloorRecogEngine start");

        FloorRecognizer floorRecognizer = FloorRecognizer.getInstance()
                .setMode(1)
                .setBuildingId(0);
        floorRecognizer.setStrategy(1);
        floorRecognizer.setEnabled(true);

        //启动气压计
        Engine.getInstance().startBarometersAlone();

        //每秒: 取气压高度->发送给算法
        altitudeDataSender.start();

        isStart = true;
    }


    /**
     * The recognizer is not reset here; only getFloorNum resets it, when it sees the -1000 floor.
     */
    public void stop(){
        if( !isStart ){
            return;
        }

        MegrezLogUtils.d("FloorRecogEngine stop");

        Engine.getInstance().stopBarometersAlone();
        altitudeDataSender.stop();
        isStart = false;
    }

    /**
     * Reads the floor before the status on purpose: getFloorNum may stop the engine, and the
     * status then reads as InertialLocation.FLOOR_STATUS_UNKNOWN.
     */
    public void appendFloorInfo(InertialLocation previous) {
        previous.setFloor(getFloorNum());
        previous.setFloorStatus(getFloorStatus());
    }

    private void sendAltitudeDataToAlgorithm() {
        float altitude = Barometers.getAltitude();
        // -1000 is the altitude value that is skipped, so no sample is sent on that tick.
        if(altitude == -1000){
            return;
        }

        // Any Throwable from the recognizer is logged and swallowed, so the timer's runnable never
        // throws.
        try {
            FloorRecognizer floorRecognizer = FloorRecognizer.getInstance();
            floorRecognizer.addAltitude(altitude, System.currentTimeMillis());
        }catch (Throwable e){
            MegrezLogUtils.log(e);
        }
    }

    /**
     * Returns the recognizer's status only while started, otherwise FLOOR_STATUS_UNKNOWN.
     */
    public int getFloorStatus(){
        if( !isStart ) return InertialLocation.FLOOR_STATUS_UNKNOWN;
        return FloorRecognizer.getInstance().getFloorStatus();
    }

    public int getFloorNum(){
        if( !isStart ){
            MegrezLogUtils.d("FloorRecogEngine is not start");
            return -1000;
        }

        int floor = FloorRecognizer.getInstance().getFloor();
        // A -1000 floor resets the recognizer and stops this engine, which halts the barometers
        // and the timer; the -1000 is still returned to the caller.
        if( floor == -1000 ){
            FloorRecognizer.getInstance().reset();
            stop();
        }
        return floor;
    }
}
