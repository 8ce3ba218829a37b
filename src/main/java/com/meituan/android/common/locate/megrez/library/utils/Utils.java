package com.meituan.android.common.locate.megrez.library.utils;

/**
 * Converts between a GPS bearing (degrees clockwise from north, 0 to 360) and the inertial
 * engine's heading (degrees counter-clockwise from east, -180 to 180).
 */
public final class Utils {
    private Utils() {
    }

    public static float convertBearing2MegrezHeading(float bearing) {
        // Example: bearing 90 gives 0; bearing 270 gives -180, folded to 180.
        float heading = 90f - bearing;
        return heading <= -180f ? heading + 360f : heading;
    }

    public static float convertMegrezHeading2Bearing(float heading) {
        float bearing = 90f - heading;
        // Example: heading 180 gives -90, then 270; heading -90 gives 180, and 90 - heading never
        // reaches 360 here.
        return bearing < 0f ? bearing + 360f : bearing % 360f;
    }
}
