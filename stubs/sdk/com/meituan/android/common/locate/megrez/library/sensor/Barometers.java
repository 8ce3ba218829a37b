// Stand-in for the location engine's barometer: there is no reading (-1000).
package com.meituan.android.common.locate.megrez.library.sensor;

/**
 * The barometric altitude.
 */
public final class Barometers {
    private Barometers() {
    }

    public static float getAltitude() {
        return -1000;
    }
}
