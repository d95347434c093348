/*
 * Combines a one-shot update request made when the tracker is built with the providers' cached
 * fixes. The constructor asks each enabled provider for a single update, which onLocationChanged
 * stores. Every coordinate read then compares that stored fix with the last known fixes by
 * timestamp and takes the newest. Each getter picks its newest fix on its own. showSettingsAlert
 * builds a dialog and starts an activity from mContext, so the tracker must be built with an
 * Activity context for that call.
 */
package com.obralin.technicianapp.screens.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

/**
 * Gives the device's current position from the LocationManager. Each new tracker asks every enabled
 * provider for one fresh fix, and each getLatitude/getLongitude reads the newest fix known at that
 * moment, so callers that re-read the tracker get the latest position. Without a fix or without the
 * location permission both return 0.0.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;
    private final LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        this.mContext = context;
        // The manager is looked up from the application context; the passed context is kept only
        // for the settings dialog.
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        requestFreshLocation();
    }

    private void requestFreshLocation() {
        // Each enabled provider gets one request; if both answer, the later answer replaces the
        // stored fix, whatever its age.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    // Updates are delivered through the main looper, so the calling thread needs
                    // no looper of its own, and onLocationChanged runs on the main thread.
                    locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider on this device: the last known fix is used.
            }
        }
    }

    /** The newest of the fix received here and every provider's last known fix. */
    private Location getLocation() {
        // Starts from the fix this tracker received, which is null until a provider answers; a
        // cached fix wins only if its getTime is later, e.g. 5000 ms beats 2000 ms.
        Location best = location;
        // The passive provider is included because it can hold fixes that other apps requested.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // Skip this provider.
            }
        }
        return best;
    }

    public double getLatitude() {
        Location current = getLocation();
        // 0.0 is also a real coordinate, so this value alone cannot tell "no fix" apart from the
        // equator.
        return current != null ? current.getLatitude() : 0.0;
    }

    public double getLongitude() {
        Location current = getLocation();
        return current != null ? current.getLongitude() : 0.0;
    }

    /** Asks the user to switch location on, with a button that opens the location settings. */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Location settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Starting an activity this way needs an Activity context; from any other context
                // without FLAG_ACTIVITY_NEW_TASK it throws.
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The value is only stored; callers see it on their next getter call. A single-update
        // request ends after this one delivery.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
