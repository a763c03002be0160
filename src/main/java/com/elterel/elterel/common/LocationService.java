/*
 * Snapshots a device location once at start. init asks every enabled provider for its last known
 * fix and keeps the newest. getLocation then returns that fix, or null if none was found or
 * permission was missing.
 */
package com.elterel.elterel.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Keeps the newest last known location of the enabled providers, read once at start; none when
 * the location permission is not granted.
 */
public enum LocationService {
    Inst;

    private Location location;

    @SuppressLint("MissingPermission")
    public void init(Application application) {
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // Without coarse location permission, or without a location manager, nothing is read and
        // getLocation stays null.
        if (manager == null || ContextCompat.checkSelfPermission(application,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // The newest fix by timestamp wins: a fix at time 100 from one provider loses to a fix
            // at time 200 from another.
            if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
        }
    }

    public Location getLocation() {
        return location;
    }
}
