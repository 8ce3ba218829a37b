// Stand-in for the inertial location engine (native): it does not start, so no inertial location is made.
package com.meituan.android.common.locate.megrez.library;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * The inertial navigation engine.
 */
public final class Engine {
    private static final Engine INSTANCE = new Engine();

    public static Engine getInstance() {
        return INSTANCE;
    }

    public boolean start(double latitude, double longitude, double altitude, double heading, double cep, double speed) {
        return false;
    }

    public void stop() {
    }

    public InertialLocation getLocation() {
        return null;
    }

    public void startBarometersAlone() {
    }

    public void stopBarometersAlone() {
    }
}
