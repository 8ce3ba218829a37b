/*
 * Wraps Engine and FloorRecogEngine behind a started flag so that start and stop each run once per
 * cycle. tryStart starts Engine and, only for GpsDriveRequestWrapper requests, floor recognition.
 * tryStop stops both. Errors from ErrorProvider first stop both engines and are then forwarded to
 * the optional outside listener. getLocation returns null while stopped; otherwise it returns
 * Engine's location with floor data added.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.flooddetect.FloorRecogEngine;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

public class EngineProxy {
    private static final String TAG = "EngineProxy ";
    /**
     * Optional outside listener, null until setErrorListener is called; it is notified after the
     * engines are stopped.
     */
    private ErrorProvider.ErrorHappenListener mErrorListener;

    private boolean isStarted;

    public EngineProxy(){
        // The errorHappenListener field initializer runs before the constructor body, so the
        // listener registered here is already set, even though its declaration comes later.
        registerInnerErrorListener();
    }

    public void setErrorListener(ErrorProvider.ErrorHappenListener errorListener) {
        mErrorListener = errorListener;
    }

    private void registerInnerErrorListener(){
        ErrorProvider.addListener(errorHappenListener);
    }

    private ErrorProvider.ErrorHappenListener errorHappenListener = new ErrorProvider.ErrorHappenListener() {
        @Override
        public void onNewErrorHappended(int errorCode) {
            // Stops first so that the engines are down before the outside listener reacts; tryStop
            // does nothing if already stopped.
            tryStop();
            if( mErrorListener != null ) {
                mErrorListener.onNewErrorHappended(errorCode);
            }
        }
    };

    public boolean tryStart(double latitude, double longitude, double altitude, double heading, double cep, double speed, Class fromRequestWrapperType) {
        if (isStarted) {
            MegrezLogUtils.d(TAG + "tryStart:has Started!");
            return false;
        }
        MegrezLogUtils.d(TAG + "do start action");

        // The flag takes Engine.start's result, so a failed start leaves the proxy stopped and a
        // later tryStart tries again.
        isStarted = Engine.getInstance().start(latitude, longitude, altitude, heading, cep, speed);
        // Floor recognition starts only for GpsDriveRequestWrapper requests, and only when
        // Engine.start returned true.
        if(isStarted && GpsDriveRequestWrapper.class.equals(fromRequestWrapperType)){
            FloorRecogEngine.getInstance().startAtEnterBuilding();
        }
        return isStarted;
    }

    public boolean tryStop(){
        if( !isStarted ){
            MegrezLogUtils.d(TAG + "tryStop:has stopped!");
            return false;
        }

        MegrezLogUtils.d(TAG + "do stop action");

        // Both engines are stopped before the flag is cleared; stopping FloorRecogEngine also
        // halts its barometer timer.
        Engine.getInstance().stop();
        FloorRecogEngine.getInstance().stop();
        isStarted = false;

        return true;
    }

    public InertialLocation getLocation() {
        if( !isStarted ){
            return null;
        }

        InertialLocation currentLocation = Engine.getInstance().getLocation();
        // Writes floor and floor status into the object returned by Engine, so
        // FloorRecogEngine.init must have run before this point.
        FloorRecogEngine.getInstance().appendFloorInfo(currentLocation);
        return currentLocation;
    }

    public boolean isStarted() {
        return isStarted;
    }
}
