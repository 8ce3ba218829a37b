package com.components.erp.lib.bean;

/**
 * A place the host app knows: latitude, longitude and its address.
 */
public class LocationInfo {
    /**
     * All three fields are final and set only by the constructor; coordinates are kept as given,
     * with no range check.
     */
    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationInfo(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
