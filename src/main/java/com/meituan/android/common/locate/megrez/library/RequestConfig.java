package com.meituan.android.common.locate.megrez.library;

/**
 * What a location request asks for: auto (driving) mode or not, and where the inertial engine
 * starts from.
 */
public class RequestConfig {
    private final boolean autoMode;
    private final StartLocation startLocation;

    /**
     * Both values are kept as given, with no null check on startLocation.
     */
    public RequestConfig(boolean autoMode, StartLocation startLocation) {
        this.autoMode = autoMode;
        this.startLocation = startLocation;
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public StartLocation getStartLocation() {
        return startLocation;
    }

    /**
     * The last known fix the engine starts from.
     */
    public static class StartLocation {
        /**
         * Stored as given; no unit or range is checked here, so callers must pass what the engine
         * expects.
         */
        private final double latitude, longitude, altitude, heading, cep, speed;

        public StartLocation(double latitude, double longitude, double altitude, double heading, double cep, double speed) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.heading = heading;
            this.cep = cep;
            this.speed = speed;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getAltitude() {
            return altitude;
        }

        public double getHeading() {
            return heading;
        }

        public double getCep() {
            return cep;
        }

        public double getSpeed() {
            return speed;
        }
    }
}
