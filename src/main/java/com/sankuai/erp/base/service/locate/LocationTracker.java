package com.sankuai.erp.base.service.locate;

import android.Manifest;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.sankuai.erp.base.service.permission.EasyPermissions;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's last known location, asked for once the user is known, with its address line.
 * Observers of {@link #getLocationLiveData()} get each new location.
 */
public final class LocationTracker {
    /**
     * One tracker per process, so every caller shares the same last location and address.
     */
    private static final LocationTracker INSTANCE = new LocationTracker();

    private final LocationLiveData locationLiveData = new LocationLiveData();
    /**
     * The fields are volatile because requestLocation runs off the main thread while the getters
     * and setters may run on another.
     */
    private volatile String detail;
    private volatile String authKey;
    private volatile String userId;

    private LocationTracker() {
    }

    public static LocationTracker getInstance() {
        return INSTANCE;
    }

    /** Key the location requests are signed with. */
    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    /** The user the location requests are made for. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public LocationLiveData getLocationLiveData() {
        return locationLiveData;
    }

    public Location getLocation() {
        return locationLiveData.getValue();
    }

    /**
     * Id of the city of the location; 0 while it is not known (the device alone does not tell it).
     */
    public long getCityId() {
        return 0;
    }

    /** Address line of the last location, or null. */
    public String getDetail() {
        return detail;
    }

    /**
     * Reads the newest last-known location of the enabled providers, when a location permission
     * is granted, and publishes it with its address. Blocks for the address look-up: call off the
     * main thread.
     */
    public void requestLocation() {
        Context context = AppUtils.getApplication();
        // Either permission is enough; the method returns only when both fine and coarse location
        // are missing.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PrintLogger.info("no location permission for user " + userId);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are read, and the fix with the latest time wins; on equal times
        // the first one read stays.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        // When no provider has a fix, nothing is posted and the previous address line is kept.
        if (newest == null) {
            return;
        }
        try {
            // Addresses come back in the Chinese locale, and only the first match is asked for. An
            // out-of-range coordinate throws IllegalArgumentException.
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // When the look-up fails or finds nothing, the previous address line stays, even
                // though the location is new.
                detail = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            PrintLogger.warn(e);
        }
        // postValue is used because this runs off the main thread. Observers are called on the
        // main thread, and several posts made before that run deliver only the last one.
        locationLiveData.postValue(newest);
    }

    /**
     * Location updates, observed for as long as the app runs.
     */
    public static class LocationLiveData extends MutableLiveData<Location> {
        /**
         * Observers added here are never removed by a lifecycle; the caller must remove them
         * itself.
         */
        public void observe(Observer<Location> observer) {
            observeForever(observer);
        }
    }
}
