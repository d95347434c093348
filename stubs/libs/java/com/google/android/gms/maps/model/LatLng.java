// Stand-in for LatLng of the Google Maps Android API (com.google.android.gms:play-services-maps),
// whose served versions need androidx and a device with Play services: a point in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Stored as given; the library clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
